/*
 * Handler for click reports: an exception only has its stack trace printed, and a response is
 * answered with a fixed log line, with its body unused.
 */
package com.valrora.main.dao;

import com.a.a.a.a.a_2;
import com.squareup.okhttp.Request;
import com.valrora.main.util.LogUtil;

final class ClickReportHandler extends a_2<String> {

    @Override
    public void a(Request request, Exception error) {
        error.printStackTrace();

    }

    @Override
    public void a(String response) {

        LogUtil.log("HttpRequestDao", "countClickCondition,onSuccess");


    }
}
