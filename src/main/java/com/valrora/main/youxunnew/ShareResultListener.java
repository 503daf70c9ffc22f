/*
 * Shows a toast for the outcome of a share started from the share screen: success on result,
 * failure on error, and no message for a cancelled share.
 */
package com.valrora.main.youxunnew;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.valrora.main.util.ToastUtil;

class ShareResultListener implements UMShareListener {
	
	final ShareActivity activity;
    
    ShareResultListener(ShareActivity activity) {  
      this.activity = activity;  
    }  
	@Override
	public void onCancel(SHARE_MEDIA platform) {

	};

	@Override
	public void onError(SHARE_MEDIA platform, Throwable t) {
		ToastUtil.showToast(activity.getString(R.string.share_failed));
	};

	@Override
	public void onResult(SHARE_MEDIA platform) {
		ToastUtil.showToast(activity.getString(R.string.share_successed));
	};
}
