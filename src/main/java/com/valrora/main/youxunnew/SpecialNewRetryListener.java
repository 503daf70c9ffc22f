/*
 * Forwards the retry click from the loading-and-retry layout to SpecialNewActivity, passing along
 * the clicked view.
 */
package com.valrora.main.youxunnew;

import android.view.View;

import com.valrora.main.weight.LoadingAndRetryCallback;

class SpecialNewRetryListener extends LoadingAndRetryCallback {
	final SpecialNewActivity activity;

	SpecialNewRetryListener(SpecialNewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onRetryClick(View v) {
		activity.retryRefreshTextView(v);
	}
}
