/*
 * The override taking a String parses the response with UpdateManager, passing the manifest
 * meta-data UMENG_CHANNEL, and stores the resulting version name under version in btn_status. The
 * override taking a Request and an exception only prints the error.
 */
package com.valrora.main.youxunnew;

import com.squareup.okhttp.Request;
import com.valrora.main.mvp.model.ConfigItem;
import com.valrora.main.update.UpdateManager;
import com.valrora.main.util.AppInstallUtil;
import com.valrora.main.util.SpUtil;

/**
 * 设置页读取版本配置：保存服务端的版本名，再刷新“有新版本”提示
 */
class LoadSettingsCallback extends com.a.a.a.a.a_2<String> {
	final SettingActivity activity;

	LoadSettingsCallback(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(Request request, Exception e) {
		e.printStackTrace();
	}

	@Override
	public void a(String response) {
		try {
			// 与 MainVersionCallback 相同：名称形如 youxunnew_1.0.9，从第 10 位起是版本名
			ConfigItem info = UpdateManager.parseUpdateJson(response, AppInstallUtil.getMetaData(activity, "UMENG_CHANNEL"));
			SpUtil.put("btn_status", activity, "version", info.getName().substring(10));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs even when parsing or substring fails, so the hint is refreshed from whatever
		// version was stored before.
		activity.checkVersion();
	}
}
