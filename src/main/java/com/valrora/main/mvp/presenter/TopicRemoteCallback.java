/*
 * Passes a loaded comment topic to the detail view through handleResponse; a failed request is
 * ignored, so the view gets no call.
 */
package com.valrora.main.mvp.presenter;

import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

/**
 * 评论区的回调
 */
class TopicRemoteCallback implements CyanRequestListener<TopicLoadResp> {
    final TopicPresenter presenter;

    TopicRemoteCallback(TopicPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public void onRequestFailed(CyanException e) {

    }
    @Override
    public void onRequestSucceeded(TopicLoadResp topicLoadResp) {
        handleResponse(topicLoadResp);
    }
    /**
     * Public, so a response can be shown without going through the listener method.
     */
    public void handleResponse(TopicLoadResp tp) {
        presenter.view.showTopic(tp);
    }
}
