/*
 * Handles the recommendation response for a BannerCallback: parseRecommendPage turns the body into
 * a TopNew, which is passed to onSuccess.
 */
package com.valrora.main.dao;

import com.a.a.a.a.a_2;
import com.squareup.okhttp.Request;
import com.valrora.main.mvp.model.TopNew;

import org.json.JSONException;

final class BannerHandler extends a_2<String> {
    final HttpRequestDao.BannerCallback callback;

    BannerHandler(HttpRequestDao.BannerCallback callback) {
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
        // A JSONException, for example from JSON of another shape, leaves page null, so the caller
        // gets onFailure instead of an exception.
        try {
            page = ParseJsonDao.parseRecommendPage(response);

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
