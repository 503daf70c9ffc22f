/*
 * LitePal table of article ids that were opened from a list.
 */
package com.valrora.main.mvp.model;

import org.litepal.crud.DataSupport;

/**
 * 已读新闻记录（列表里点击过的新闻id）
 */
public class ClickNewMoudle extends DataSupport {
    private int newId;

    /**
     * LitePal builds rows by reflection, so queries need this no-argument constructor.
     */
    public ClickNewMoudle() {
    }

    public ClickNewMoudle(int newId) {
        this.newId = newId;
    }

    public int getNewId() {
        return newId;
    }

    public void setNewId(int newId) {
        this.newId = newId;
    }
}
