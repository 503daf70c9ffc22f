/*
 * Reports the result of a comment SDK login started from AppLoginClickListener. Success shows a
 * toast and finishes the login activity; an error only shows a failure toast and leaves the
 * activity open.
 */
package com.valrora.main.youxunnew;

import com.sohu.cyan.android.sdk.api.CallBack;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.valrora.main.util.ToastUtil;

class LoginSuccessCallback implements CallBack {
    /**
     * Its activity field supplies strings and is finished.
     */
    final AppLoginClickListener listener;

    LoginSuccessCallback(AppLoginClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void success() {
        ToastUtil.showToast(listener.activity.getString(R.string.login_success));
        listener.activity.finish();
    }

    @Override
    public void error(CyanException e) {
        ToastUtil.showToast(listener.activity.getString(R.string.login_fail));
    }
}
