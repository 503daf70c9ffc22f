/*
 * Forwards a retry click from the loading-state widget to NewDetailActivity.retryRefreshTextView,
 * passing the clicked view.
 */
package com.valrora.main.youxunnew;

import android.view.View;

import com.valrora.main.weight.LoadingAndRetryCallback;

class RetryRefreshListener extends LoadingAndRetryCallback {
    final NewDetailActivity activity;

    RetryRefreshListener(NewDetailActivity newDetailActivity) {
        activity = newDetailActivity;
    }

    @Override
    public void onRetryClick(View v) {
        activity.retryRefreshTextView(v);
    }
}
