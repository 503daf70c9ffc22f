/*
 * Button callback on the main screen that just dismisses its dialog when the button is pressed.
 */
package com.valrora.main.youxunnew;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class MainDismissListener implements MaterialDialog.SingleButtonCallback {
	final MainActivity activity;

	MainDismissListener(MainActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
		dialog.dismiss();
	}
}
