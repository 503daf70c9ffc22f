/*
 * Receives the server's app config, stores it on MainActivity and saves the version name in
 * preferences. When the server's version code is higher than the installed one, it also shows the
 * update dialog. Failures cause no action.
 */
package com.valrora.main.youxunnew;

import com.valrora.main.dao.HttpRequestDao;
import com.valrora.main.mvp.model.ConfigItem;
import com.valrora.main.util.AppInstallUtil;
import com.valrora.main.util.SpUtil;

class MainVersionCallback implements HttpRequestDao.AppInfoCallback {
	final MainActivity activity;

	MainVersionCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ConfigItem configInfo) {
		// Kept on the activity; DownloadConfirmListener later requires versionInfo to be non-null.
		activity.versionInfo = configInfo;
		if (activity.versionInfo
				.getCode() > AppInstallUtil.getVersionCode(activity)) {
			// 保存数据
			SpUtil.put("btn_status", activity, "version", activity.versionInfo
					.getName().substring(10));
			activity.showUpdateDialog();
		} else {
			SpUtil.put("btn_status", activity, "version", activity.versionInfo
					.getName().substring(10));
		}
	}

	@Override
	public void onFailure() {

	}
}
