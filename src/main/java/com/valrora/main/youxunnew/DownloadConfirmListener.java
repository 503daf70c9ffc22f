/*
 * Handles the confirm button of the update dialog. It dismisses the dialog, then, if the activity
 * holds version info, it asks for external storage write permission and passes the result to
 * VersionDownloadPermissionListener. Otherwise it shows a download-failed toast.
 */
package com.valrora.main.youxunnew;

import android.Manifest;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.valrora.main.util.PermissionHelper;
import com.valrora.main.util.ToastUtil;

 class DownloadConfirmListener  implements MaterialDialog.SingleButtonCallback {
	final MainActivity activity;

	
 DownloadConfirmListener(MainActivity activity){
	 this.activity=activity;
 }
	@Override
	public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
		// The dialog is dismissed first, so it closes even when no download follows.
		dialog.dismiss();	
		// versionInfo comes from MainVersionCallback.onSuccess; while it is null, the failure toast
		// is shown and no permission is requested.
		if (activity.versionInfo != null) {
			//申请读写SD卡权限
			PermissionHelper.requestPermissions(activity, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
					new VersionDownloadPermissionListener(this));
		} else {
			ToastUtil.showToast(activity.getString(R.string.downloadVersionFailed));
		}
	}
	
	

}
