/*
 * Relays the result of a comment submission to the article activity: success calls onPostSuccess
 * and failure calls onPostFail.
 */
package com.valrora.main.youxunnew;

import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;

class NewDetailCommentListener implements CyanRequestListener {
	final NewDetailActivity activity;

	NewDetailCommentListener(NewDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRequestSucceeded(Object response) {
		// The cast expects a SubmitResp, and any other response type throws ClassCastException
		// before onPostSuccess runs.
		handleSubmitResponse((SubmitResp) response);// 请求成功后的回调函数
	}

	public void handleSubmitResponse(SubmitResp resp) {
		// 发布成功后的相关业务处理
		activity.onPostSuccess();
	}

	@Override
	public void onRequestFailed(CyanException e) {
		// 发布失败执行相关的操作
		activity.onPostFail();

	}
}
