/*
 * Dismisses the popup first, then reuses SettingActivity.onClick by passing it the clear-cache
 * row, so the clearing logic stays in the activity.
 */
package com.valrora.main.youxunnew;

import android.view.View;

/**
 * 清除缓存窗口的确定按钮：关闭窗口，再做“清除缓存”一项的清除
 */
class ConfirmClickListener implements View.OnClickListener {
	final SettingActivity activity;

	ConfirmClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.clearCachePopup.dismiss();
		activity.onClick(activity.findViewById(R.id.il_clearCache_item));
	}
}
