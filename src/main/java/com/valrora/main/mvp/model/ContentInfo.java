/*
 * Serializable bean describing one piece of content by name, URL, icon reference and summary text,
 * with no logic; it declares no serialVersionUID, so Java computes one from the class shape.
 */
package com.valrora.main.mvp.model;

import java.io.Serializable;

public class ContentInfo implements Serializable {
    private String name;
    private String url;
    private String icon;
    private String summary;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
