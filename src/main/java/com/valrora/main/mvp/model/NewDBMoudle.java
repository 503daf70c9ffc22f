/*
 * Model for one ordinary news article in a list, carrying its identifying, display, category,
 * counting and timing data as plain fields that only the constructors and setters assign. Through
 * NewListItem it is a LitePal DataSupport model and a list item at the same time. getListItemType
 * reports TYPE_NORMAL_NEW, which separates it from TopNew groups and SpecialNew entries that share
 * the same base. Nothing is computed from the fields; toString is the only method that reads them
 * all.
 */
package com.valrora.main.mvp.model;

import java.io.Serializable;

public class NewDBMoudle extends NewListItem implements Serializable {
    private int newId;
    private String cover;
    private String title;
    private String descript;
    private String options;
    private int categoryId;
    private String categoryName;
    private int categoryRootID;
    private String previews;
    private int commentsCount;
    private String newType;
    private String newReleaseTime;
    /**
     * A boxed Long, unlike the int fields, so it may be null after the no-argument constructor or
     * when null is passed in; getClickTime returns it without unboxing.
     */
    private Long clickTime;
    private String newForm;
    /**
     * Integer flag rather than a boolean; it defaults to 0 and only the 15-argument constructor
     * and setIsBannerView assign it.
     */
    private int isBannerView;

    /**
     * Leaves every int at 0 and every reference, including clickTime, null until the setters run.
     */
    public NewDBMoudle() {
        super();
    }

    /**
     * Sets every field except isBannerView, which keeps its default of 0; use the 15-argument form
     * when the banner flag matters.
     */
    public NewDBMoudle(int newId, String cover, String title, String descript,
                       String options, int categoryId, String categoryName, int categoryRootID,
                       String previews, int commentsCount, String newType,
                       String newReleaseTime, Long clickTime, String newForm) {
        super();
        this.newId = newId;
        this.cover = cover;
        this.title = title;
        this.descript = descript;
        this.options = options;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.categoryRootID = categoryRootID;
        this.previews = previews;
        this.commentsCount = commentsCount;
        this.newType = newType;
        this.newReleaseTime = newReleaseTime;
        this.clickTime = clickTime;
        this.newForm = newForm;
    }

    /**
     * Same assignments as the 14-argument constructor plus isBannerView; super() runs first, so
     * DataSupport's own state is set up before these fields are assigned.
     */
    public NewDBMoudle(int newId, String cover, String title, String descript,
                       String options, int categoryId, String categoryName, int categoryRootID,
                       String previews, int commentsCount, String newType,
                       String newReleaseTime, Long clickTime, String newForm, int isBannerView) {
        super();
        this.newId = newId;
        this.cover = cover;
        this.title = title;
        this.descript = descript;
        this.options = options;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.categoryRootID = categoryRootID;
        this.previews = previews;
        this.commentsCount = commentsCount;
        this.newType = newType;
        this.newReleaseTime = newReleaseTime;
        this.clickTime = clickTime;
        this.newForm = newForm;
        this.isBannerView = isBannerView;
    }

    public int getNewId() {
        return newId;
    }

    public void setNewId(int newId) {
        this.newId = newId;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getCategoryRootID() {
        return categoryRootID;
    }

    public void setCategoryRootID(int categoryRootID) {
        this.categoryRootID = categoryRootID;
    }

    public String getPreviews() {
        return previews;
    }

    public void setPreviews(String previews) {
        this.previews = previews;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    public String getNewType() {
        return newType;
    }

    public void setNewType(String newType) {
        this.newType = newType;
    }

    public String getNewReleaseTime() {
        return newReleaseTime;
    }

    public void setNewReleaseTime(String newReleaseTime) {
        this.newReleaseTime = newReleaseTime;
    }

    public Long getClickTime() {
        return clickTime;
    }

    public void setClickTime(Long clickTime) {
        this.clickTime = clickTime;
    }

    public String getNewForm() {
        return newForm;
    }

    public void setNewForm(String newForm) {
        this.newForm = newForm;
    }

    /**
     * Returns the raw int flag; callers compare it against their own values, since this class
     * defines no constants for it.
     */
    public int getIsBannerView() {
        return isBannerView;
    }

    public void setIsBannerView(int isBannerView) {
        this.isBannerView = isBannerView;
    }

    /**
     * Returns the constant 2 whatever the field values are, so every instance is reported as a
     * normal entry.
     */
    @Override
    public int getListItemType() {
        return TYPE_NORMAL_NEW;
    }

    /**
     * Lists all fifteen own fields in declaration order, quoting the String ones; a null String
     * prints as null inside the quotes, and inherited DataSupport state is not included.
     */
    @Override
    public String toString() {
        return "NewDBMoudle{" +
                "newId=" + newId +
                ", cover='" + cover + '\'' +
                ", title='" + title + '\'' +
                ", descript='" + descript + '\'' +
                ", options='" + options + '\'' +
                ", categoryId=" + categoryId +
                ", categoryName='" + categoryName + '\'' +
                ", categoryRootID=" + categoryRootID +
                ", previews='" + previews + '\'' +
                ", commentsCount=" + commentsCount +
                ", newType='" + newType + '\'' +
                ", newReleaseTime='" + newReleaseTime + '\'' +
                ", clickTime=" + clickTime +
                ", newForm='" + newForm + '\'' +
                ", isBannerView=" + isBannerView +
                '}';
    }
}
