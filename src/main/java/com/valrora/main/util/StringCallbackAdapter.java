package com.valrora.main.util;

import com.squareup.okhttp.Request;
import com.valrora.main.callback.RequestCallback;

/**
 * The two-argument a is forwarded to onError and the one-argument a to onResponse.
 */
final class StringCallbackAdapter extends com.a.a.a.a.a_2<String> {
    final RequestCallback callback;

    StringCallbackAdapter(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void a(Request request, Exception e) {
        this.callback.onError(e);
    }

    @Override
    public void a(String response) {
        this.callback.onResponse(response);
    }
}
