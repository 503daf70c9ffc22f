/*
 * Overrides only onRetryClick, so the other layouts keep the base defaults; the base
 * onRetryViewCreated forwards the new retry view here and on to retryRefreshTextView.
 */
package com.valrora.main.youxunnew;

import android.view.View;

import com.valrora.main.weight.LoadingAndRetryCallback;

/**
 * 评论页的重试回调：把重试视图交给 activity 绑定点击。
 */
class RefreshCallback extends LoadingAndRetryCallback {
    final NewCommentActivity activity;

    RefreshCallback(NewCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetryClick(View v) {
        activity.retryRefreshTextView(v);
    }
}
