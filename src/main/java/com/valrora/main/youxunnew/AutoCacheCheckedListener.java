/*
 * Each toggle saves at once through SpUtil.put, which stores the boxed value with putBoolean and
 * applies in the background; no other part of the app is notified here.
 */
package com.valrora.main.youxunnew;

import android.widget.CompoundButton;

import com.valrora.main.util.SpUtil;

/**
 * 设置页自动缓存开关：保存到 btn_status 的 auto_cachebtn
 */
class AutoCacheCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final SettingActivity activity;

	AutoCacheCheckedListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SpUtil.put("btn_status", activity, "auto_cachebtn", isChecked);
	}
}
