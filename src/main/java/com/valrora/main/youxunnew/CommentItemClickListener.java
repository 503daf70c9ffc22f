package com.valrora.main.youxunnew;

import android.view.View;

import com.sohu.cyan.android.sdk.entity.Comment;
import com.valrora.main.adapter.CommentAdapter;
import com.valrora.main.mvp.model.CommentList;
import com.valrora.main.util.KeyboardUtil;

import java.util.List;

class CommentItemClickListener implements CommentAdapter.OnItemClickListener {
    final TopicCommentsListener parent;

    CommentItemClickListener(TopicCommentsListener topicCommentsListener) {
        parent = topicCommentsListener;
    }

    @Override
    public void onItemClick(View view, int i) {
        // The adapter position indexes commentModels directly.
        parent.parent.activity.replyTarget = (CommentList) parent.parent
                .activity.commentModels.get(i);
        List commentInItem = ((CommentList) parent.parent
                .activity.commentModels.get(i)).getComments();
        KeyboardUtil.showKeyboard(parent.parent.activity
                .commentInput, parent.parent.activity);
        StringBuffer nameBuffer = new StringBuffer();
        nameBuffer.append("@");
        // The last comment of a thread is the reply target. Its nickname becomes the hint "@name",
        // and its id becomes replyId.
        nameBuffer.append(((Comment)
                commentInItem.get(commentInItem.size() - 1)).passport.nickname);
        parent.parent.activity.commentInput.setHint(nameBuffer.toString());
        parent.parent.activity.replyId = ((Comment)
                commentInItem.get(commentInItem.size() - 1)).comment_id;
        // Stays set until the input reset listener or a successful post clears it.
        parent.parent.activity.isReplying = true;
    }
}
