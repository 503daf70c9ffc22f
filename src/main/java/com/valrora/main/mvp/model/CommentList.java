/*
 * Serializable holder for one comment listing, with a title, a total count, the list of Cyan SDK
 * Comment entities and a CommentSort value describing their order.
 */
package com.valrora.main.mvp.model;

import com.sohu.cyan.android.sdk.entity.Comment;

import java.io.Serializable;
import java.util.List;

public class CommentList implements Serializable {
    private String title;
    private int total;
    /**
     * Held by reference, so getComments returns this same list and changes made through it are
     * seen here; total is set separately and is never derived from this list's size.
     */
    private List<Comment> comments;
    private CommentSort sort;

    /**
     * Ordering labels the list can carry; nothing in this class reorders comments according to the
     * chosen value.
     */
    public enum CommentSort {
        HOTTEST,
        NEWEST,
        NORMAL
    }

    public CommentList(String title, int total, List<Comment> comments,
                       CommentSort sort) {
        this.title = title;
        this.total = total;
        this.comments = comments;
        this.sort = sort;
    }

    public CommentList() {
        super();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    public CommentSort getSort() {
        return sort;
    }

    public void setSort(CommentSort sort) {
        this.sort = sort;
    }
}
