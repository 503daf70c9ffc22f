/*
 * One drawer menu row, whose type is derived from its title and its checkbox flag.
 */
package com.valrora.main.mvp.model;

/**
 * 侧滑菜单项。类型：3 头部，1 带开关的行，0 普通行（2 分隔线）
 */
public class MenuItemModel {
    private int icon;
    private String title;
    private boolean isCheckbox;

    public MenuItemModel(int icon, String title, boolean isCheckbox) {
        this.icon = icon;
        this.title = title;
        this.isCheckbox = isCheckbox;
    }

    public int getType() {
        // The header title wins over the flag, so ("header", true) still gives 3; getType returns
        // only 3, 1 or 0.
        if ("header".equals(title)) {
            return 3;
        }
        return isCheckbox ? 1 : 0;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
