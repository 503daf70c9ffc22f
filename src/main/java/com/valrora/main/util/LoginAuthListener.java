package com.valrora.main.util;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.valrora.main.youxunnew.R;

import java.util.Map;

/**
 * First login step. It passes itself to ProfileAuthListener so the second step can reach the
 * activity.
 */
final class LoginAuthListener implements UMAuthListener {

    final UMShareAPI tag;
    final Activity activity;
    final SHARE_MEDIA client;

    LoginAuthListener(UMShareAPI tag, Activity activity, SHARE_MEDIA client) {
        this.tag = tag;
        this.activity = activity;
        this.client = client;
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

        // Uses the media chosen at login (client), not the platform argument.
        tag.getPlatformInfo(activity, client, new ProfileAuthListener(this));
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        // Error and cancel both show the same login_fail toast.
        Toast.makeText(activity, activity.getString(R.string.login_fail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        Toast.makeText(activity, activity.getString(R.string.login_fail), Toast.LENGTH_SHORT).show();
    }
}
