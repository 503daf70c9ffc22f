/*
 * Handler for reportStat: it logs the response body between a count prefix and a dash suffix, or
 * prints the stack trace and logs a fail marker, and notifies no caller.
 */
package com.valrora.main.dao;

import com.a.a.a.a.a_2;
import com.squareup.okhttp.Request;
import com.valrora.main.util.LogUtil;

final class StatReportHandler extends a_2<String> {

    @Override
    public void a(Request request, Exception error) {
        error.printStackTrace();
        LogUtil.log("HttpRequestDao", "count=" + "fail");
    }

    @Override
    public void a(String response) {
        LogUtil.log("HttpRequestDao", "count=" + response + "----");
    }
}
