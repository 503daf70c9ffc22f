package com.valrora.main.youxunnew;

import android.view.View;

import com.valrora.main.weight.RetryClickListener2;

class RetryRefreshListener extends RetryClickListener2 {
    final NewDetailActivity activity;

    RetryRefreshListener(NewDetailActivity newDetailActivity) {
        activity = newDetailActivity;
    }

    /**
     * Hands the retry view to the activity, which binds its own click handling.
     */
    @Override
    public void onRetryClick(View v) {
        activity.retryRefreashTextView(v);
    }
}
