/*
 * Handles the first step of social login. When OAuth succeeds, it asks the SDK for the user's
 * profile on the media chosen at login, and passes itself to ProfileAuthListener, which reads the
 * activity from it. An error or cancel shows the login_fail toast.
 */
package com.valrora.main.util;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.valrora.main.youxunnew.R;

import java.util.Map;

final class LoginAuthListener implements UMAuthListener {

    final UMShareAPI api;
    /**
     * Shared with ProfileAuthListener, which uses it to broadcast, finish and show toasts.
     */
    final Activity activity;
    final SHARE_MEDIA media;

    LoginAuthListener(UMShareAPI api, Activity activity, SHARE_MEDIA media) {
        this.api = api;
        this.activity = activity;
        this.media = media;
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

        // Uses the media chosen at login, not the platform argument.
        api.getPlatformInfo(activity, media, new ProfileAuthListener(this));
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        // Error and cancel both show the same message and leave the activity open.
        Toast.makeText(activity, activity.getString(R.string.login_fail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        Toast.makeText(activity, activity.getString(R.string.login_fail), Toast.LENGTH_SHORT).show();
    }
}
