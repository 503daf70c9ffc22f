/*
 * Parses an article detail response, reading the Info object inside data, into a NewDBMoudle for a
 * DetailCallback.
 */
package com.valrora.main.dao;

import com.a.a.a.a.a_2;
import com.squareup.okhttp.Request;
import com.valrora.main.mvp.model.NewDBMoudle;

import org.json.JSONException;

final class NewDetailHandler extends a_2<String> {
    final HttpRequestDao.DetailCallback callback;

    NewDetailHandler(HttpRequestDao.DetailCallback callback) {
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
        NewDBMoudle newdb = null;
        // A JSONException, for example from a missing data or Info object, leaves newdb null and
        // ends in onFailure.
        try {
            newdb = ParseJsonDao.parseNewsInfo(response);
        } catch (JSONException e) {
            e.printStackTrace();

        }

        if (newdb != null) {
            callback.onSuccess(newdb);
        } else {
            callback.onFailure();
        }
    }
}
