/*
 * Applies the font size picked from a list dialog. The chosen label is compared with the localized
 * big and middle strings, and the matching size is set in the page through a JavaScript call and
 * saved through the presenter.
 */
package com.valrora.main.youxunnew;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

class NewDetailFontSizeListener implements MaterialDialog.ListCallback {
	final NewDetailActivity activity;

	NewDetailFontSizeListener(NewDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
		if (text.toString().equals(activity.getString(R.string.big_typeface))) {
			activity.webView.loadUrl("javascript:setContentsFontSize('big');");
			activity.presenter.saveFontSize("big");
		} else if (text.toString().equals(
				activity.getString(R.string.middle_typeface))) {
			activity.webView.loadUrl("javascript:setContentsFontSize('middle');");
			activity.presenter.saveFontSize("middle");
		} else {
			activity.webView.loadUrl("javascript:setContentsFontSize('normal');");
			activity.presenter.saveFontSize("normal");
		}
	}
}
