/*
 * Closes the video page when the view it is attached to is clicked.
 */
package com.valrora.main.youxunnew;

import android.view.View;

class VideoClickListener implements View.OnClickListener {
	final VideoActivity activity;

	VideoClickListener(VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.closePage();
	}
}
