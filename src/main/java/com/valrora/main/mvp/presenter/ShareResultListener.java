/*
 * Receives the platform user info after authorization and turns it into a broadcast carrying an
 * id, a screen name and an avatar url, then closes the activity. The keys read depend on the
 * platform, and a garbled or blank name is replaced with a fixed placeholder. A null map, an error
 * or a cancel each report an authorization error to the view.
 */
package com.valrora.main.mvp.presenter;

import android.content.Intent;

import com.sohu.cyan.android.sdk.util.StringUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.valrora.main.util.LogUtil;
import com.valrora.main.util.ShareHelper;
import com.valrora.main.util.ToastUtil;

import java.util.Map;

/**
 * 分享的结果的回调方法（包含三种情况）
 */
class ShareResultListener implements UMAuthListener {
    final ShareAuthListener listener;

    ShareResultListener(ShareAuthListener listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        LogUtil.log("", "map=" + map);
        if (map != null) {
            for (String key : map.keySet()) {
                String value = map.get(key);
                System.out.println(key + " = " + value);
            }
            final Intent intent = new Intent();
            // WeChat supplies unionid, nickname and headimgurl. Other platforms supply screen_name
            // and profile_image_url, with the id taken from openid for QQ and from uid otherwise.
            if (share_media == SHARE_MEDIA.WEIXIN) {
                intent.putExtra("isv_refer_id", map.get("unionid").toString());
                if (!SharePresenter.isGarbled(map.get("nickname")) && !StringUtil.isBlank(map.get("nickname"))) {
                    intent.putExtra("screen_name", map.get("nickname").toString());
                } else {
                    intent.putExtra("screen_name", "示例用户");
                }
                intent.putExtra("profile_image_url", map.get("headimgurl").toString());

            } else {
                intent.putExtra("isv_refer_id", share_media == SHARE_MEDIA.QQ ? map.get("openid").toString() : map.get("uid").toString());
                if (!(SharePresenter.isGarbled(map.get("screen_name")) || StringUtil.isBlank(map.get("screen_name")))) {
                    intent.putExtra("screen_name", map.get("screen_name").toString());
                } else {
                    intent.putExtra("screen_name", "示例用户");
                }
                intent.putExtra("profile_image_url", map.get("profile_image_url").toString());
            }
            intent.setAction(ShareHelper.ACTION_SEND_BROADCAST);
            // setPackage limits delivery to receivers in this app's own package.
            intent.setPackage(listener.activity.getPackageName());
            listener.activity.sendBroadcast(intent);
            listener.activity.finish();
        } else {
            listener.presenter.view.onAuthError();
        }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        LogUtil.log("", "map=" + share_media);
        throwable.printStackTrace();
        listener.presenter.view.onAuthError();
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {
        // A cancel also shows a toast before making the same error call as onError.
        ToastUtil.showToast("登录取消");
        listener.presenter.view.onAuthError();
    }
}
