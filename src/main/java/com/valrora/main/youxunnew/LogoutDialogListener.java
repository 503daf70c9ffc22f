/*
 * Handles the logout confirmation. It dismisses the dialog, logs out of the comment SDK, resets
 * the drawer header's avatar and name to their logged-out defaults, and clears the saved nickname
 * and avatar URL.
 */
package com.valrora.main.youxunnew;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.valrora.main.util.SpUtil;

 class LogoutDialogListener implements MaterialDialog.SingleButtonCallback {
	final MainActivity activity;
	final View view;
	LogoutDialogListener(MainActivity activity, View view){
		this.activity=activity;
		this.view=view;
	}
	
	@Override
	public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
		dialog.dismiss();
		// If logOut throws, the rest of the block is skipped, so the header and the stored
		// nickname and avatar keep their logged-in values.
		try {
			activity.cyanSdk.logOut();
			// 更新头像
			ImageView headImage = (ImageView) view
					.findViewById(R.id.il_headimg);
			TextView userName = (TextView) view
					.findViewById(R.id.il_username);
			headImage.setImageResource(R.drawable.ic_unlogin);
			userName.setText(activity.getString(R.string.login_immediately));
			SpUtil.put("btn_status", activity, "nickname", "");
			SpUtil.put("btn_status", activity, "img_url", "");
		} catch (CyanException e) {
			e.printStackTrace();
		}	
	}
}
