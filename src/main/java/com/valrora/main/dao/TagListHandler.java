/*
 * Parses a tag-filtered news list with parseNewsArray and reports it to a ListCallback.
 */
package com.valrora.main.dao;

import com.a.a.a.a.a_2;
import com.squareup.okhttp.Request;
import com.valrora.main.mvp.model.NewListItem;

import java.util.List;

import org.json.JSONException;

final class TagListHandler extends a_2<String> {
    final HttpRequestDao.ListCallback callback;

    TagListHandler(HttpRequestDao.ListCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void a(Request request, Exception error) {
        error.printStackTrace();
        callback.onFailure();

    }

    @Override
    public void a(String response) {

        List<NewListItem> items = null;
        try {
            items = ParseJsonDao.parseNewsArray(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A JSONException and an empty data array both end in onFailure, so callers never receive
        // an empty list.
        if (items != null && items.size() > 0) {
            callback.onSuccess(items);
        } else {
            callback.onFailure();
        }
    }
}
