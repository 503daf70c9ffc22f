/*
 * Handles the reply to the visit upload sent by uploadVisitCount. A response sets the channel's
 * visitor flag in SharedPreferences, which recordVisit reads to stop showing the visitor tip; an
 * error is only logged, so the flag stays unset.
 */
package com.valrora.main.mvp.presenter;

import android.util.Log;

import com.valrora.main.callback.RequestCallback;
import com.valrora.main.util.SpUtil;

class VisitorCountCallback implements RequestCallback {
    final NewsListPresenter presenter;

    VisitorCountCallback(NewsListPresenter newsListPresenter) {
        presenter = newsListPresenter;
    }

    @Override
    public void onResponse(Object response) {
        Log.i("NewsFragmentPresenter", "response" + response);
        //在SharedPreferences中标记已上报访问
        SpUtil.put("btn_status", presenter.context, "view_" + presenter.newsForm + "_visitor", true);
    }

    @Override
    public void onError(Object response) {
        Log.i("NewsFragmentPresenter", "responseonError" + response);
    }
}
