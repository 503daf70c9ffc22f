/*
 * Handles the comment SDK's reply after MainAccountReceiver passes it account info. On success it
 * shows a login toast, stores the nickname and avatar URL in the "btn_status" preferences and
 * rebuilds the drawer menu adapter. On error it prints the stack trace and shows a failure toast.
 * It reaches the activity through the receiver that created it.
 */
package com.valrora.main.youxunnew;

import com.sohu.cyan.android.sdk.api.CallBack;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.util.StringUtil;
import com.valrora.main.adapter.MenuItemAdapter;
import com.valrora.main.util.SpUtil;
import com.valrora.main.util.ToastUtil;

 class AccountSetCallback implements CallBack{
	  final MainAccountReceiver receiver;  
	  final String nickname;
	  final String imgUrl;

	    AccountSetCallback(MainAccountReceiver receiver,String nickname, String imgUrl) {  
	      this.receiver = receiver;  
	      this.nickname=nickname;
	      this.imgUrl=imgUrl;
	    } 

		@Override
		public void success() {
			ToastUtil.showToast(receiver.activity.getString(R.string.login_success));
            SpUtil.put("btn_status", receiver.activity, "nickname", nickname);
            // A null or blank URL is stored as an empty string, the same value
            // LogoutDialogListener writes on logout.
            if(StringUtil.isBlank(imgUrl)){
            	 SpUtil.put("btn_status", receiver.activity, "img_url","");
            }else{
            	
            	 SpUtil.put("btn_status", receiver.activity, "img_url", imgUrl);
            }
            // Replacing the adapter makes the drawer list rebuild its rows after the saves above.
            receiver.activity.leftMenuList.setAdapter(new MenuItemAdapter(
            		receiver.activity));
		}

		@Override
		public void error(CyanException e) {
			e.printStackTrace();
			ToastUtil.showToast(receiver.activity.getString(R.string.login_fail));
		}
   }
