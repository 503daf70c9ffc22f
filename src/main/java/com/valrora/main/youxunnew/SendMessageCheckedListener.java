/*
 * Stores the switch state first, then applies it to JPush at once: checking resumes push delivery
 * and unchecking stops it. Both calls use YXApplication.getContext() rather than the activity.
 */
package com.valrora.main.youxunnew;

import android.widget.CompoundButton;

import cn.jpush.android.api.JPushInterface;

import com.valrora.main.YXApplication;
import com.valrora.main.util.SpUtil;

/**
 * 设置页推送消息开关：保存 isSendMessage，并像侧边菜单关闭时一样停止或恢复推送
 */
class SendMessageCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final SettingActivity activity;

	SendMessageCheckedListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SpUtil.put("btn_status", activity, "isSendMessage", isChecked);
		if (isChecked) {
			JPushInterface.resumePush(YXApplication.getContext());
		} else {
			JPushInterface.stopPush(YXApplication.getContext());
		}
	}
}
