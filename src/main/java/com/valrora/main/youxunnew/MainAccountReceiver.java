/*
 * Receives the broadcast that carries a logged-in account and registers that account with the
 * comment SDK. It copies the referral id, screen name and avatar URL extras into an AccountInfo.
 * It then passes the AccountInfo to setAccountInfo with an AccountSetCallback that holds the same
 * name and URL and saves them once the SDK accepts.
 */
package com.valrora.main.youxunnew;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.AccountInfo;
import com.valrora.main.YXApplication;
import com.valrora.main.util.LogUtil;

 class MainAccountReceiver extends BroadcastReceiver {
		final MainActivity activity;
	    MainAccountReceiver(MainActivity activity) {  
	      this.activity = activity;  
	    }  

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.debug("MainActivity", "接收到了消息");
            // Missing extras come back null and are passed on unchanged; AccountSetCallback stores
            // a blank avatar URL as an empty string.
            String isv_refer_id = intent.getStringExtra("isv_refer_id");
            String accountName = intent.getStringExtra("screen_name");
            String accountImg = intent.getStringExtra("profile_image_url");
            LogUtil.debug("MainActivity", "screen_name=" + accountName + "---profile_image_url=" + accountImg);

            // 构造登录账号信息对象
            AccountInfo info = new AccountInfo();
            info.isv_refer_id = isv_refer_id;
            info.nickname = accountName;
            info.img_url = accountImg;
            LogUtil.debug("btn_status", YXApplication.getCyanSdk()+"----");
            // 设置登录账户信息到SDK       

            CyanSdk.getInstance(activity).setAccountInfo(info, new AccountSetCallback(this,accountName,accountImg));
        }
    }
