/*
 * Button callback for MainActivity dialogs whose only effect is to dismiss the dialog that was
 * clicked.
 */
package com.valrora.main.youxunnew;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

 class MainDialogCloseListener implements MaterialDialog.SingleButtonCallback {
	final MainActivity activity;

	  
	 MainDialogCloseListener(MainActivity activity){
		this.activity=activity;
	}
	  
	@Override
	public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
		dialog.dismiss();
	}
}
