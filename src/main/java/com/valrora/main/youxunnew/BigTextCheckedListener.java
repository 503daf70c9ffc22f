/*
 * Each toggle stores the boolean through SpUtil.put, which picks putBoolean and applies in the
 * background; readers see it on their next read, as nothing else is notified.
 */
package com.valrora.main.youxunnew;

import android.widget.CompoundButton;

import com.valrora.main.util.SpUtil;

/**
 * 设置页大字体开关：保存到 btn_status 的 isBigText
 */
class BigTextCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final SettingActivity activity;

	BigTextCheckedListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SpUtil.put("btn_status", activity, "isBigText", isChecked);
	}
}
