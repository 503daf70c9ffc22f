/*
 * Maps message codes to states of activity.loadingHelper; the no-argument Handler constructor
 * binds to the creating thread's looper, so it must be created on the main thread for these view
 * changes to run there.
 */
package com.valrora.main.youxunnew;

import android.os.Handler;
import android.os.Message;

/**
 * 评论页的 UI 消息：2 一页评论已加载，3 无网络或首页加载失败。
 */
class CommentHandler extends Handler {
    final NewCommentActivity activity;

    CommentHandler(NewCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 2:
                activity.loadingHelper.showContent();
                break;
            case 3:
                activity.loadingHelper.showRetry();
                break;
            default:
                break;
        }
    }
}
