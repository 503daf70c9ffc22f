/*
 * Reports share results on the article screen with a toast: a success toast on result, a failure
 * toast on error, and nothing when the user cancels.
 */
package com.valrora.main.youxunnew;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.valrora.main.util.ToastUtil;

class NewDetailShareListener implements UMShareListener {
	final NewDetailActivity activity;

	NewDetailShareListener(NewDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(SHARE_MEDIA platform) {
		ToastUtil.showToast(activity.getString(R.string.share_successed));
	}

	@Override
	public void onError(SHARE_MEDIA platform, Throwable t) {
		ToastUtil.showToast(activity.getString(R.string.share_failed));
	}

	@Override
	public void onCancel(SHARE_MEDIA platform) {

	}
}
