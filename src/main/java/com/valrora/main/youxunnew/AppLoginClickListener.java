/*
 * Handles the login button. It reads the username and password fields from the activity. When both
 * hold non-blank text, it registers an account with the comment SDK and passes a
 * LoginSuccessCallback to receive the result. The typed values serve only for the non-blank check;
 * the account sent is built from fixed values.
 */
package com.valrora.main.youxunnew;

import android.view.View;
import android.widget.EditText;

import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.AccountInfo;
import com.sohu.cyan.android.sdk.util.StringUtil;
import com.valrora.main.config.AppConstants;

class AppLoginClickListener implements View.OnClickListener {
    final AppLoginActivity activity;

    AppLoginClickListener(AppLoginActivity appLoginActivity) {
        activity = appLoginActivity;
    }

    @Override
    public void onClick(View v) {
        EditText editUser = (EditText) activity.findViewById(R.id.appUserName);
        EditText editPassword = (EditText) activity.findViewById(R.id.appPassword);
        String username = editUser.getText().toString();
        String password = editPassword.getText().toString();
        // With either field blank, the click does nothing and shows no message.
        if (StringUtil.isNotBlank(username) && StringUtil.isNotBlank(password)) {
            AccountInfo accountInfo = new AccountInfo();
            accountInfo.isv_refer_id = "10001";
            accountInfo.nickname = "testuser";
            accountInfo.img_url = AppConstants.BASE_URL + "img/avatar.png";
            CyanSdk.getInstance(activity).setAccountInfo(accountInfo, new LoginSuccessCallback(this));
        }
    }
}
