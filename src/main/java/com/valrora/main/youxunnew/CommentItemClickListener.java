/*
 * Prepares a reply when a comment row is tapped: it stores the tapped thread as the activity's
 * reply target, opens the keyboard on the input, shows "@nickname" as the hint and marks the
 * activity as replying.
 */
package com.valrora.main.youxunnew;

import android.view.View;

import com.sohu.cyan.android.sdk.entity.Comment;
import com.valrora.main.adapter.CommentAdapter;
import com.valrora.main.util.KeyboardUtil;

import java.util.List;

class CommentItemClickListener implements CommentAdapter.OnItemClickListener {
    final TopicCommentsListener parent;

    CommentItemClickListener(TopicCommentsListener topicCommentsListener) {
        parent = topicCommentsListener;
    }

    @Override
    public void onItemClick(View view, int position) {
        parent.parent.activity.replyTarget = parent.parent
                .activity.commentModels.get(position);
        List commentInItem = parent.parent
                .activity.commentModels.get(position).getComments();
        KeyboardUtil.showKeyboard(parent.parent.activity
                .commentInput, parent.parent.activity);
        StringBuffer nameBuffer = new StringBuffer();
        nameBuffer.append("@");
        // The last comment in a thread's list is the one replied to. TopicCommentsListener appends
        // each root comment to the end of its replies, and CommentSubmitListener adds the new
        // comment last, so lists built there are never empty.
        nameBuffer.append(((Comment)
                commentInItem.get(commentInItem.size() - 1)).passport.nickname);
        parent.parent.activity.commentInput.setHint(nameBuffer.toString());
        parent.parent.activity.replyId = ((Comment)
                commentInItem.get(commentInItem.size() - 1)).comment_id;
        parent.parent.activity.isReplying = true;
    }
}
