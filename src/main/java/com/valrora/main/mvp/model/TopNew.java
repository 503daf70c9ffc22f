/*
 * List entry that groups other NewListItem entries into one item and reports TYPE_TOP_NEW (1); it
 * only holds the list and its type.
 */
package com.valrora.main.mvp.model;

import java.io.Serializable;
import java.util.List;

public class TopNew extends NewListItem implements Serializable {
    private List<NewListItem> items;

    public TopNew() {
        super();
    }

    /**
     * Keeps the given list by reference, so later changes to it show through getItems.
     */
    public TopNew(List<NewListItem> items) {
        super();
        this.items = items;
    }


    public List<NewListItem> getItems() {
        return items;
    }

    public void setItems(List<NewListItem> items) {
        this.items = items;
    }

    @Override
    public int getListItemType() {
        return TYPE_TOP_NEW;
    }
}
