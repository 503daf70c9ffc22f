/*
 * Handles the QQ button in the login popup. If QQ is installed, it puts the shared progress dialog
 * into Config.dialog, dismisses the popup and starts OAuth through ShareHelper.loginWithMedia.
 * Otherwise it shows the install_qq toast and still dismisses the popup.
 */
package com.valrora.main.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.umeng.socialize.Config;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.valrora.main.youxunnew.R;

final class QqLoginClickListener implements View.OnClickListener {
    final Activity activity;
    final ProgressDialog progressDialog;
    final PopupWindow popupWindow;

    QqLoginClickListener(Activity activity, ProgressDialog progressDialog, PopupWindow popupWindow) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        if (AppInstallUtil.isQQInstalled(activity)) {
            // 显示进度
            Config.dialog = progressDialog;
            // The popup closes before OAuth starts, so it is not left behind the login flow.
            popupWindow.dismiss();
            ShareHelper.loginWithMedia(activity, SHARE_MEDIA.QQ);
        } else {
            Toast.makeText(activity, activity.getString(R.string.install_qq), Toast.LENGTH_SHORT).show();
            // The popup closes in both branches.
            popupWindow.dismiss();
        }
    }
}
