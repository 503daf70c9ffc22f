/*
 * Each toggle writes the boolean under isMoveDownload through SpUtil.put; only the stored flag
 * changes here, and nothing else is notified.
 */
package com.valrora.main.youxunnew;

import android.widget.CompoundButton;

import com.valrora.main.util.SpUtil;

/**
 * 设置页省流量（非Wi-Fi不下载图片）开关：保存到 btn_status 的 isMoveDownload
 */
class MoveDownloadCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final SettingActivity activity;

	MoveDownloadCheckedListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SpUtil.put("btn_status", activity, "isMoveDownload", isChecked);
	}
}
