package com.valrora.main.youxunnew;

import android.view.View;

import com.valrora.main.weight.RetryClickListener2;

class SpecialNewRetryListener extends RetryClickListener2 {
	final SpecialNewActivity activity;

	SpecialNewRetryListener(SpecialNewActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Delegates retry to the activity, passing the tapped view.
	 */
	@Override
	public void onRetryClick(View v) {
		activity.retryRefreashTextView(v);
	}
}
