// Stand-in for the obfuscated HTTP helper's request builder: async GET and form POST over okhttp,
// with the result handed to the callback on the main thread.
package com.a.a.a.b.m;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Map;

public class a_2 {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private String url;
    private Map<String, String> params;

    public a_2() {
    }

    /** Sets the URL. */
    public a_2 a(String url) {
        this.url = url;
        return this;
    }

    /** Sets the form fields for b(...). */
    public a_2 a(Map<String, String> params) {
        this.params = params;
        return this;
    }

    /** GET. */
    public void a(com.a.a.a.a.a_2<String> cb) {
        send(null, cb);
    }

    /** POST of the form fields. */
    public void b(com.a.a.a.a.a_2<String> cb) {
        FormEncodingBuilder form = new FormEncodingBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        send(form, cb);
    }

    private void send(FormEncodingBuilder form, com.a.a.a.a.a_2<String> cb) {
        Request.Builder b = new Request.Builder();
        call(CLIENT, form == null ? b : b.post(form.build()), url, cb);
    }

    /** Sends the request to url on client; the body, or the failure, reaches cb on the main thread. */
    public static void call(OkHttpClient client, Request.Builder builder, String url, final com.a.a.a.a.a_2<String> cb) {
        final Handler main = new Handler(Looper.getMainLooper());
        final Request request;
        try {
            request = builder.url(url).build();
        } catch (RuntimeException e) {
            main.post(() -> cb.a(null, e));
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request req, IOException e) {
                main.post(() -> cb.a(req, e));
            }

            @Override
            public void onResponse(Response response) {
                try {
                    if (!response.isSuccessful()) {
                        response.body().close();
                        throw new IOException("HTTP " + response.code() + " for " + request.urlString());
                    }
                    String body = response.body().string();
                    main.post(() -> cb.a(body));
                } catch (IOException e) {
                    main.post(() -> cb.a(request, e));
                }
            }
        });
    }
}
