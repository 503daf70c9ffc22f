/*
 * Parses a category response with parseNewsPage, which reads the top-level data array, and reports
 * the TopNew through a BannerCallback.
 */
package com.valrora.main.dao;

import com.a.a.a.a.a_2;
import com.squareup.okhttp.Request;
import com.valrora.main.mvp.model.TopNew;

import org.json.JSONException;

final class CategoryHandler extends a_2<String> {
    final HttpRequestDao.BannerCallback callback;

    CategoryHandler(HttpRequestDao.BannerCallback callback) {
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

        TopNew page = null;
        // Parse errors are caught here and leave page null, which turns into onFailure below.
        try {
            page = ParseJsonDao.parseNewsPage(response);

        } catch (JSONException e) {
            e.printStackTrace();

        }

        if (page != null) {
            callback.onSuccess(page);
        } else {
            callback.onFailure();
        }
    }
}
