/*
 * Dialog button callback on the article screen whose only effect is to dismiss the dialog it
 * belongs to.
 */
package com.valrora.main.youxunnew;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class NewDetailDismissListener implements MaterialDialog.SingleButtonCallback {
	final NewDetailActivity activity;

	NewDetailDismissListener(NewDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
		dialog.dismiss();
	}
}
