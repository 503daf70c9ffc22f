/*
 * Serializable value object for one channel entry, holding an id, a display name, a position in
 * the overall ordering and a selection flag, all as boxed Integer or String fields.
 */
package com.valrora.main.mvp.model;

import java.io.Serializable;

public class ChannelItem implements Serializable {
    private static final long serialVersionUID = -6465237897027410019L;
    /**
     * 栏目对应ID
     */
    public Integer id;
    /**
     * 栏目对应NAME
     */
    public String name;
    /**
     * 栏目在整体中的排序顺序  rank
     */
    public Integer order;

    /**
     * 栏目是否选中
     */
    public Integer selected;

    public ChannelItem() {
    }

    /**
     * Takes primitives, which are boxed into the Integer fields; the no-argument constructor
     * instead leaves all four fields null.
     */
    public ChannelItem(int id, String name, int order, int selected) {
        this.id = id;
        this.name = name;
        this.order = order;
        this.selected = selected;
    }

    /**
     * Unboxes id, so it throws NullPointerException while id is still null; getOrder unboxes the
     * same way, whereas getSelected returns the Integer unchanged and may yield null.
     */
    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public int getOrder() {
        return this.order;
    }

    public Integer getSelected() {
        return this.selected;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setSelected(Integer selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        return "ChannelItemMoudle [id=" + id + ", name=" + name + ", selected=" + selected + "]";
    }
}
