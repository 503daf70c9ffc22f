/*
 * Handles the result of the OAuth verify step that SharePresenter starts. On completion it asks
 * the share API for the user's platform info, passing a ShareResultListener that reads this
 * listener's activity and presenter. An error or a cancel reports an authorization error.
 */
package com.valrora.main.mvp.presenter;

import android.app.Activity;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 分享的回调方法
 */
class ShareAuthListener implements UMAuthListener {
    final SharePresenter presenter;
    final UMShareAPI api;
    final Activity activity;
    final SHARE_MEDIA media;

    ShareAuthListener(SharePresenter presenter, UMShareAPI api, Activity activity, SHARE_MEDIA media) {
        this.presenter = presenter;
        this.api = api;
        this.activity = activity;
        this.media = media;
    }

    @Override
    public void onComplete(SHARE_MEDIA shareMedia, int i, Map<String, String> map) {
        // Uses the stored media and activity, not the callback's arguments.
        api.getPlatformInfo(activity, media,
                new ShareResultListener(this));
    }

    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        presenter.view.onAuthError();
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {
        presenter.view.onAuthError();
    }
}
