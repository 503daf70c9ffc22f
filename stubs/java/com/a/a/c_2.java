// Stand-in for the obfuscated HTTP helper's client with a timeout: async GET over okhttp,
// with the result handed to the callback on the main thread.
package com.a.a;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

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
    public void a(com.a.a.e.b.c_2.a_2 method, String url, com.a.a.a.a.a_2<String> cb) {
        com.a.a.a.b.m.a_2.call(client, new Request.Builder(), url, cb);
    }
}
