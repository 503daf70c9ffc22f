/*
 * List entry for a special item, holding a subset of NewDBMoudle's fields under the same names,
 * with no category name, timing, comment or banner data. It is a LitePal model through
 * NewListItem, and getListItemType returns TYPE_SPECIAL_NEW (3) regardless of its fields.
 */
package com.valrora.main.mvp.model;

import java.io.Serializable;

public class SpecialNew extends NewListItem implements Serializable {
    private int newId;
    private String title;
    private String cover;
    private String descript;
    private String options;
    private int categoryId;

    /**
     * Leaves the ints at 0 and the strings null until the setters run.
     */
    public SpecialNew() {
        super();
    }

    /**
     * Parameter order puts title before cover, the reverse of NewDBMoudle's constructor, so
     * arguments must be matched by position with care.
     */
    public SpecialNew(int newId, String title, String cover, String descript,
                      String options, int categoryId) {
        super();
        this.newId = newId;
        this.title = title;
        this.cover = cover;
        this.descript = descript;
        this.options = options;
        this.categoryId = categoryId;
    }

    public int getNewId() {
        return newId;
    }

    public void setNewId(int newId) {
        this.newId = newId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDescript() {
        return descript;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Constant result independent of the fields; this type code, not the data, is what separates
     * an instance from a NewDBMoudle carrying the same values.
     */
    @Override
    public int getListItemType() {
        return TYPE_SPECIAL_NEW;
    }
}
