/*
 * Starts the update check once the storage permission request from the menu's update item
 * resolves. Both outcomes build an UpdateManager with the activity, the progress dialog opened by
 * the menu and the main layout, then call checkUpdate. They differ only in the cache directory
 * they pass.
 */
package com.valrora.main.youxunnew;

import android.app.ProgressDialog;
import android.os.Environment;

import com.valrora.main.update.UpdateManager;
import com.valrora.main.util.PermissionHelper;

class DownloadPermissionListener implements PermissionHelper.PermissionCallback {
	final MainMenuItemClickListener owner;
	final ProgressDialog dialog;

	DownloadPermissionListener(MainMenuItemClickListener owner,
			ProgressDialog dialog) {
		this.owner=owner;
		this.dialog=dialog;
	}

	@Override
	public void onGranted(String permission) {
		String cacheDir="";
		// With permission granted, the external storage root is used only while it is mounted;
		// otherwise the app's internal files directory is used.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			cacheDir = Environment.getExternalStorageDirectory().getPath();
		} else {
			// 没有SD卡
			cacheDir = owner.activity.getFilesDir().toString();
		}
		UpdateManager updateManager = new UpdateManager(owner.activity,
				dialog, owner.activity.mainLayout,
				cacheDir);
		updateManager.checkUpdate();
	}

	@Override
	public void onDenied(String permission) {
		// When permission is denied, the internal files directory is always used, even if external
		// storage is mounted.
		String cacheDir = owner.activity.getFilesDir().toString();
		UpdateManager updateManager = new UpdateManager(owner.activity,
				dialog, owner.activity.mainLayout,
				cacheDir);
		updateManager.checkUpdate();
	}
}
