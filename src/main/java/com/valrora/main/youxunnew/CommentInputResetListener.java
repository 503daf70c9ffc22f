package com.valrora.main.youxunnew;

import com.valrora.main.weight.XRelativeLayout;

class CommentInputResetListener implements XRelativeLayout
        .KeyboardStateListener {
    final NewCommentActivity activity;

    CommentInputResetListener(NewCommentActivity newCommentActivity) {
        activity = newCommentActivity;
    }

    @Override
    public void onKeyboardStateChanged(int i) {
        switch (i) {
            // Only state -2 resets the input. It clears the text, restores the hint and drops any
            // reply target.
            case -2:
                activity.commentInput.setText("");
                activity.commentInput.setHint(activity.getString(R.string.edit_hint));
                activity.isReplying = false;
                activity.replyTarget = null;
                break;
            default:
                break;
        }
    }
}
