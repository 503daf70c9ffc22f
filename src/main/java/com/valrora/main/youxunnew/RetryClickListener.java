/*
 * Every click calls initData directly; any view changes that follow are left to initData.
 */
package com.valrora.main.youxunnew;

import android.view.View;

/**
 * 评论页点击重试：重新走 initData，无网络时仍回到重试视图。
 */
class RetryClickListener implements View.OnClickListener {
    final NewCommentActivity activity;

    RetryClickListener(NewCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.initData();
    }
}
