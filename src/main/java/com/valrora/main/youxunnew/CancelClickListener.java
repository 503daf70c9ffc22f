/*
 * Only dismisses the activity's clearCachePopup; nothing is cleared, and the popup field must
 * already be set when the button is clicked.
 */
package com.valrora.main.youxunnew;

import android.view.View;

/**
 * 清除缓存窗口的取消按钮：关闭窗口
 */
class CancelClickListener implements View.OnClickListener {
	final SettingActivity activity;

	CancelClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.clearCachePopup.dismiss();
	}
}
