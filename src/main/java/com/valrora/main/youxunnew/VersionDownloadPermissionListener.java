/*
 * After the storage permission request, picks a download directory and starts the update download
 * into it through UpdateManager, reading the activity, main layout and version info from
 * owner.activity. A grant uses the external storage root when it is mounted, otherwise the
 * internal files directory; a denial always uses the internal files directory.
 */
package com.valrora.main.youxunnew;

import android.os.Environment;

import com.valrora.main.update.UpdateManager;
import com.valrora.main.util.PermissionHelper;

/**
 * 启动时的更新对话框点了确定：选好下载目录后直接下载新版本
 */
class VersionDownloadPermissionListener implements PermissionHelper.PermissionCallback {
	final DownloadConfirmListener owner;

	VersionDownloadPermissionListener(DownloadConfirmListener owner) {
		this.owner = owner;
	}

	@Override
	public void onGranted(String permission) {
		String cacheDir = "";
		// 有SD卡时存到其根目录，否则存到应用内部目录
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			cacheDir = Environment.getExternalStorageDirectory().getPath();
		} else {
			// 没有SD卡
			cacheDir = owner.activity.getFilesDir().toString();
		}
		download(cacheDir);
	}

	@Override
	public void onDenied(String permission) {
		// Denial does not stop the download; it only keeps it in app-internal storage, which needs
		// no permission.
		download(owner.activity.getFilesDir().toString());
	}

	private void download(String cacheDir) {
		// versionInfo is read at call time, so it must already be loaded on the activity when the
		// dialog is confirmed.
		new UpdateManager(owner.activity, null, owner.activity.mainLayout, cacheDir)
				.downloadUpdate(owner.activity.versionInfo);
	}
}
