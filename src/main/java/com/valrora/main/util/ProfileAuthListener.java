/*
 * Handles the second step of social login: the profile map from getPlatformInfo. It puts the user
 * id, screen name and avatar URL into a broadcast with ShareHelper.ACTION_SEND_BROADCAST, limited
 * to this app, and then finishes the login activity. The id key depends on the platform. Null
 * data, an error or a cancel shows the login_fail toast instead.
 */
package com.valrora.main.util;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.valrora.main.youxunnew.R;

import java.util.Map;

class ProfileAuthListener implements UMAuthListener {

    final LoginAuthListener loginListener;

    ProfileAuthListener(LoginAuthListener loginListener) {
        this.loginListener = loginListener;
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        Log.i("onComplete", "登录成功" + platform);

        // A null profile map is treated as a failed login, and the activity stays open.
        if (data != null) {
            for (String key : data.keySet()) {
                // Every profile entry is printed to standard output.
                System.out.println(key + "=" + data.get(key).toString());
            }
            Intent intent = new Intent();

            // 如果是qq登录是用openid
            intent.putExtra("isv_refer_id",
                    platform == SHARE_MEDIA.QQ ? data.get("openid").toString() : data.get("uid").toString());
            intent.putExtra("screen_name", data.get("screen_name").toString());
            intent.putExtra("profile_image_url", data.get("profile_image_url").toString());
            // setPackage limits delivery to this app's receivers.
            intent.setAction(ShareHelper.ACTION_SEND_BROADCAST);
            intent.setPackage(loginListener.activity.getPackageName());

            loginListener.activity.sendBroadcast(intent);
            // The activity closes only after a profile was broadcast.
            loginListener.activity.finish();
        } else {
            Toast.makeText(loginListener.activity, loginListener.activity.getString(R.string.login_fail), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        Toast.makeText(loginListener.activity, loginListener.activity.getString(R.string.login_fail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        Toast.makeText(loginListener.activity, loginListener.activity.getString(R.string.login_fail), Toast.LENGTH_SHORT).show();
    }
}
