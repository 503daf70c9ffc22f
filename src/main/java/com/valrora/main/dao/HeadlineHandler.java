/*
 * Parses a headline response into a SpecialNew and passes it, together with its news id, to a
 * HeadlineCallback.
 */
package com.valrora.main.dao;

import com.a.a.a.a.a_2;
import com.squareup.okhttp.Request;
import com.valrora.main.mvp.model.SpecialNew;

import org.json.JSONException;

final class HeadlineHandler extends a_2<String> {
    final HttpRequestDao.HeadlineCallback callback;

    HeadlineHandler(HttpRequestDao.HeadlineCallback callback) {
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
        SpecialNew headline = null;
        try {
            headline = ParseJsonDao.parseHeadline(response);

        } catch (JSONException e) {
            e.printStackTrace();

        }

        // parseHeadline returns a placeholder object, not null, when lastid is 0, so that case
        // still reaches onSuccess; only a JSONException produces onFailure here.
        if (headline != null) {
            int id = headline.getNewId();
            callback.onSuccess(headline, id);
        } else {
            callback.onFailure();
        }
    }
}
