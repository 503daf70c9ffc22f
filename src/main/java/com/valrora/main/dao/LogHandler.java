/*
 * Debug handler for fetchUrl: it logs the whole response body, or an error marker and a stack
 * trace, under the HttpRequestDao tag and notifies no caller.
 */
package com.valrora.main.dao;

import com.a.a.a.a.a_2;
import com.squareup.okhttp.Request;
import com.valrora.main.util.LogUtil;

final class LogHandler extends a_2<String> {


    @Override
    public void a(Request request, Exception error) {
        LogUtil.log("HttpRequestDao", "response" + "onError");
        error.printStackTrace();


    }

    @Override
    public void a(String response) {
        LogUtil.log("HttpRequestDao", "response" + response);


    }
}
