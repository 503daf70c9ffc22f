/*
 * Serializable pair of a tag list and a count; the list is held by reference, and count is stored
 * on its own and never recomputed from the list's size.
 */
package com.valrora.main.mvp.model;

import java.io.Serializable;
import java.util.List;

public class TagSelection implements Serializable {
    private List<String> tags;
    private int count;

    public TagSelection() {
    }

    public TagSelection(List<String> tags, int count) {
        this.tags = tags;
        this.count = count;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
