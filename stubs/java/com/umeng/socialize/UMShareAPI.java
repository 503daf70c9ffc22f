// Stand-in for the share/sign-in SDK's entry point. Sign-in completes on the main thread with a
// local profile for the chosen platform (no platform apps or accounts exist on this machine).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final String AVATAR = "http://localhost:8360/img/avatar.png";
    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }

    /** Nothing to pass on: no outside activity is started. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** onComplete(platform, 0, {uid, openid, unionid, access_token}). */
    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener l) {
        Map<String, String> m = ids(platform);
        m.put("access_token", "token-" + m.get("uid"));
        complete(platform, 0, m, l);
    }

    /** onComplete(platform, 2, profile); the profile has every id, name and avatar key. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener l) {
        Map<String, String> m = ids(platform);
        String name = platform + " user";
        m.put("screen_name", name);
        m.put("nickname", name);
        m.put("profile_image_url", AVATAR);
        m.put("headimgurl", AVATAR);
        complete(platform, 2, m, l);
    }

    private static Map<String, String> ids(SHARE_MEDIA platform) {
        String id = "local-" + String.valueOf(platform).toLowerCase();
        Map<String, String> m = new HashMap<>();
        m.put("uid", id);
        m.put("openid", id);
        m.put("unionid", id);
        return m;
    }

    private static void complete(SHARE_MEDIA platform, int action, Map<String, String> m, UMAuthListener l) {
        new Handler(Looper.getMainLooper()).post(() -> l.onComplete(platform, action, m));
    }
}
