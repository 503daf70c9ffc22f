/*
 * Immutable value for one pushed article, made Serializable so it can travel in an Intent extra or
 * a Bundle.
 */
package com.valrora.main.model;

import java.io.Serializable;

/**
 * 后台推送的新闻：id、标题和摘要
 */
public class NewsArticle implements Serializable {
    /**
     * No setters exist, so the constructor fixes all three values.
     */
    private final int id;
    private final String title;
    private final String summary;

    public NewsArticle(int id, String title, String summary) {
        this.id = id;
        this.title = title;
        this.summary = summary;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }
}
