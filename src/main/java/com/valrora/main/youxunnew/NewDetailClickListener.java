/*
 * Retries loading an article on click. With a network connection it shows the loading view and
 * asks the presenter to load the article by newId; otherwise it shows the retry view again.
 */
package com.valrora.main.youxunnew;

import android.view.View;

import com.valrora.main.util.NetworkUtil;

class NewDetailClickListener implements View.OnClickListener {
	final NewDetailActivity activity;

	NewDetailClickListener(NewDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		boolean isNetworkAvailable = NetworkUtil.isNetworkAvailable(activity);
		if (isNetworkAvailable) {
			activity.showLoading();
			activity.presenter.loadNewDetail(activity.newId);
		} else {
			// 如果网络不可用
			activity.loadingHelper.showRetry();
		}
	}
}
