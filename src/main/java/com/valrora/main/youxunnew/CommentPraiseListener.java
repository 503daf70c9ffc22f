/*
 * Handles the praise button on a comment row. Without an access token it opens the login screen.
 * Otherwise it takes the thread's last comment id and refuses ids already in the activity's
 * requestIds. It then sends a DING action, and PraiseResultListener gets the result together with
 * the row's views and position.
 */
package com.valrora.main.youxunnew;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.valrora.main.adapter.CommentAdapter;
import com.valrora.main.util.ToastUtil;

import java.util.List;

class CommentPraiseListener implements CommentAdapter.OnPraiseClickListener {
    final TopicCommentsListener parent;

    CommentPraiseListener(TopicCommentsListener topicCommentsListener) {
        parent = topicCommentsListener;
    }

    @Override
    public void onPraiseClick(View view, int position) {
        if (parent.parent.activity.cyanSdk.getAccessToken() == null) {
            Intent intent = new Intent(parent.parent.activity, LoginActivity.class);
            parent.parent.activity.startActivity(intent);
            return;
        }
        TextView praiseText = (TextView)
                view.findViewById(R.id.view_post_praise_tv);
        ImageView praiseImage = (ImageView) view
                .findViewById(R.id.il_praise_img);
        List list = parent.parent.activity.commentModels.get(position).getComments();
        long commentId = parent.parent.activity.commentModels.get(position).getComments().get
                (list.size() - 1).comment_id;
        // requestIds gains an id only after a praise succeeds, so each comment can be praised once
        // per activity; a second tap shows a toast and sends nothing.
        if (parent.parent.activity.requestIds.contains(Long.valueOf(commentId))) {
            ToastUtil.showToast(parent.parent.activity.getString(R.string.dont_ding_too_much));
            return;
        }
        try {
            // replyToId is the topic id stored by TopicLoadListener when the topic loaded.
            CyanSdk.getInstance(parent.parent.activity).commentAction
                    (parent.parent.activity.replyToId,
                    commentId, CyanSdk.CommentActionType.DING, new PraiseResultListener
                            (this, praiseText,
                                    position, praiseImage, commentId));
        } catch (CyanException e) {
            e.printStackTrace();
            // The same toast is shown when the SDK throws before sending.
            ToastUtil.showToast(parent.parent.activity.getString(R.string.dont_ding_too_much));
        }
    }
}
