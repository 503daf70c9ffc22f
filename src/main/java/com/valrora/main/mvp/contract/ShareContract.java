/*
 * Pairs a presenter that starts third-party login for an activity and platform with a view that is
 * told of success or of an authorization error.
 */
package com.valrora.main.mvp.contract;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.valrora.main.mvp.presenter.BasePresenter;

// 分享协议的接口
public interface ShareContract {
    interface Presenter extends BasePresenter {
        void login(Activity activity, SHARE_MEDIA shareMedia);
    }

    interface View extends ViewBinder<Presenter> {
        void onLoginSuccess();

        void onAuthError();
    }
}
