/*
 * Maps two superclass methods onto the view: the one taking a Request and an Exception reports
 * failure, the one taking a String reports success; neither hides progress.
 */
package com.valrora.main.mvp.presenter;

import android.util.Log;

import com.squareup.okhttp.Request;

/**
 * 反馈的回调方法，供presenter调用
 */
class FeedbackResponseCallback extends com.a.a.a.a.a_2<String> {
    final FeedbackPresenter presenter;

    FeedbackResponseCallback(FeedbackPresenter  presenter) {
        this.presenter = presenter;
    }

    @Override
    public void a(Request request, Exception e) {
        Log.i("onFailure","onFailure");//消息返回失败
        presenter.view.onSubmitFailure();
    }

    @Override
    public void a(String s) {
        Log.i("onSuccess","onSuccess");/*消息返回成功*/
        presenter.view.onSubmitSuccess();
    }
}
