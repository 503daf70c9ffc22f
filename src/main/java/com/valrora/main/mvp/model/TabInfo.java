/*
 * Plain bean describing one tab by an internal name, a display title, an icon reference and its
 * position; unlike most of the model classes here it does not implement Serializable.
 */
package com.valrora.main.mvp.model;

public class TabInfo {
    private String name;
    private String title;
    private String icon;
    private int position;

    public TabInfo() {
        super();
    }

    /**
     * Stores the four values as given without checks, so position may be any int, including
     * negative, and any string may be null.
     */
    public TabInfo(String name, String title, String icon, int position) {
        super();
        this.name = name;
        this.title = title;
        this.icon = icon;
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

}
