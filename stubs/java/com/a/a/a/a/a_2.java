// Stand-in for the obfuscated HTTP helper's result callback. Both methods run on the main thread.
package com.a.a.a.a;

import com.squareup.okhttp.Request;

public abstract class a_2<T> {
    /** Failure: network error, non-2xx answer or a bad URL (then request is null). */
    public abstract void a(Request request, Exception e);

    /** Success: the response body. */
    public abstract void a(T response);
}
