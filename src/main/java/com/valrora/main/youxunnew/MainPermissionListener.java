/*
 * Handles results of permission requests made by MainActivity. For phone state it calls
 * reportVisitStats with true when granted and false when denied, so that call runs either way.
 * Storage results and any other permission lead to no action.
 */
package com.valrora.main.youxunnew;

import android.Manifest;

import com.valrora.main.util.PermissionHelper;

class MainPermissionListener implements PermissionHelper.PermissionCallback {
	final MainActivity activity;

	MainPermissionListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGranted(String permission) {
		if (permission.equals(Manifest.permission.READ_PHONE_STATE)){
			activity.reportVisitStats(true);
		}else if(permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
			//读写SD卡
		}
	}

	@Override
	public void onDenied(String permission) {
		if (permission.equals(Manifest.permission.READ_PHONE_STATE)){
			activity.reportVisitStats(false);
		}else if(permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
			//读写SD卡
		}
	}
}
