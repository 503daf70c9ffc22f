// Stand-in for the obfuscated HTTP helper's client with a timeout: async GET over okhttp,
// with the result handed to the callback on the main thread.
package com.a.a;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class c_2 {
    private final OkHttpClient client = new OkHttpClient();

    public c_2() {
    }

    /** Connect, read and write timeout in milliseconds. */
    public c_2 b(long millis) {
        client.setConnectTimeout(millis, TimeUnit.MILLISECONDS);
        client.setReadTimeout(millis, TimeUnit.MILLISECONDS);
        client.setWriteTimeout(millis, TimeUnit.MILLISECONDS);
        return this;
    }

    /** Sends the request; the body or the failure reaches cb on the main thread. */
    public void a(com.a.a.e.b.c_2.a_2 method, String url, final com.a.a.a.a.a_2<String> cb) {
        final Handler main = new Handler(Looper.getMainLooper());
        final Request request;
        try {
            request = new Request.Builder().url(url).build();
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
