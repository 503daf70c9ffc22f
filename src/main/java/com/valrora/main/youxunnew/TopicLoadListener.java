/*
 * First step of loading comments: it loads the topic and stores its comment count and topic id on
 * the activity. It then requests the given page of comments, 20 per page, handled by
 * TopicCommentsListener. A failure on page 1 or below sends message 3 to uiHandler; later pages
 * show a toast and reset the adapter's load state.
 */
package com.valrora.main.youxunnew;

import android.os.Message;

import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;
import com.valrora.main.util.ToastUtil;

class TopicLoadListener implements CyanRequestListener {
    final NewCommentActivity activity;
    final int page;

    TopicLoadListener(NewCommentActivity newCommentActivity, int page) {
        activity = newCommentActivity;
        this.page = page;
    }

    @Override
    public void onRequestSucceeded(Object o) {
        handleTopicLoaded((TopicLoadResp) o);
    }

    public void handleTopicLoaded(TopicLoadResp resp) {
        activity.commentCount = resp.cmt_sum;
        // replyToId is the topic id later passed with praise actions.
        activity.replyToId = resp.topic_id;
        activity.cyanSdk.getTopicComments(resp.topic_id, 20, page, null, null, 0, 0, new TopicCommentsListener(this));
    }

    @Override
    public void onRequestFailed(CyanException e) {
        if (page <= 1) {
            Message message = new Message();
            message.what = 3;
            activity.uiHandler.sendMessage(message);
            return;
        }
        ToastUtil.showToast(activity.getString(R.string.load_failed));
        activity.commentAdapter.setLoadState(0);
    }
}
