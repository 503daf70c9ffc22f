/*
 * Applies the push message setting when the left drawer closes. It reads "isSendMessage" from the
 * "btn_status" preferences and resumes or stops push to match. The menu item in
 * MainMenuItemClickListener only flips the stored flag, so the push service changes state here, on
 * close.
 */
package com.valrora.main.youxunnew;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.valrora.main.YXApplication;
import com.valrora.main.util.LogUtil;
import com.valrora.main.util.SpUtil;

/**
 * 左边菜单列表事件监听器
 */
class MainDrawerListener implements DrawerLayout.DrawerListener {
	final MainActivity activity;

	MainDrawerListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDrawerClosed(View drawerView) {
		LogUtil.debug("MainActivity", "onDrawerClosed");
		// 读取SP中的isSendMessage
		boolean isSendMessage = (Boolean) SpUtil
				.get("btn_status", activity, "isSendMessage",
						true);
		if (isSendMessage) {
			// The current state is checked first, so resume or stop is called only when push
			// differs from the setting.
			if (JPushInterface.isPushStopped(YXApplication.getContext())) {
				JPushInterface.resumePush(YXApplication.getContext());
			}
		} else {
			if (!JPushInterface.isPushStopped(YXApplication.getContext())) {
				JPushInterface.stopPush(YXApplication.getContext());
			}
		}
	}

	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) {

	}

	@Override
	public void onDrawerStateChanged(int newState) {

	}

	@Override
	public void onDrawerOpened(View drawerView) {

	}
}
