/*
 * Checks and sends user feedback. Empty content or no network stops with a message on the view.
 * Otherwise it shows progress and hands the fields and AppConstants.PULL_MESSAGE_URL to a chained
 * call that takes a FeedbackResponseCallback.
 */
package com.valrora.main.mvp.presenter;

import android.text.TextUtils;

import com.valrora.main.YXApplication;
import com.valrora.main.config.AppConstants;
import com.valrora.main.mvp.contract.FeedbackContract;
import com.valrora.main.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

// 反馈的presenter
public class FeedbackPresenter implements FeedbackContract.Presenter{
    FeedbackContract.View view;

    public FeedbackPresenter(FeedbackContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }
    @Override
    public void start() {

    }

    @Override
    public void submitFeedback(String title, String email) {
        // The content comes from the view, not from the arguments; it is checked before the
        // network, so empty input never shows progress.
        String content = view.getContent();
        if(TextUtils.isEmpty(content)){
            view.showEmptyContent();
            return;
        }
        boolean hasNet = NetworkUtil.isNetworkAvailable(YXApplication.getContext());
        if(hasNet){
            view.showProgress();
            Map<String, String> params = new HashMap<>();
            // The email goes under the key name and the title under version, so a title of 1.2 is
            // sent as version=1.2.
            params.put("name", email);
            params.put("content", content);
            params.put("version", title);
            new com.a.a.a.b.m.a_2().a(AppConstants.PULL_MESSAGE_URL).a(params).b(new FeedbackResponseCallback(this));
        } else {
            view.showNoNetwork();
        }
    }
}
