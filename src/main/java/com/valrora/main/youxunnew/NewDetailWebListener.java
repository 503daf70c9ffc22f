/*
 * Maps swipes on the article web view: swiping left opens the comment screen for the current
 * article id, and swiping right closes the article.
 */
package com.valrora.main.youxunnew;

import android.os.Bundle;

import com.valrora.main.weight.NewDetailWebView;

class NewDetailWebListener implements NewDetailWebView.SwipeListener {
	final NewDetailActivity activity;

	NewDetailWebListener(NewDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSwipeLeft() {
		// 滑动查看评论
		Bundle bundle = new Bundle();
		bundle.putInt("newId", activity.newId);
		activity.navigateTo(NewCommentActivity.class, bundle, 0);
	}

	@Override
	public void onSwipeRight() {
		activity.closeActivity();
	}
}
