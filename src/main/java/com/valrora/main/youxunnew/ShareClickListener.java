/*
 * Click listener for the share screen whose handler takes no action on click.
 */
package com.valrora.main.youxunnew;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
	final ShareActivity activity;

	ShareClickListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

	}
}
