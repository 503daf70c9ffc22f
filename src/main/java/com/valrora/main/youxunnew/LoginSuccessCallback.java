package com.valrora.main.youxunnew;

import com.sohu.cyan.android.sdk.api.CallBack;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.valrora.main.util.ToastUtil;

class LoginSuccessCallback implements CallBack {
    /**
     * Holds the click listener, not an activity; its activity field supplies strings and is
     * finished.
     */
    final AppLoginClickListener activity;

    LoginSuccessCallback(AppLoginClickListener activity) {
        this.activity = activity;
    }

    @Override
    public void success() {
        ToastUtil.showToast(activity.activity.getString(R.string.login_success));
        activity.activity.finish();
    }

    @Override
    public void error(CyanException arg0) {
        // On error the login page stays open.
        ToastUtil.showToast(activity.activity.getString(R.string.login_fail));
    }
}
