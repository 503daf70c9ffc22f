package com.valrora.main.youxunnew;

import com.valrora.main.weight.XRelativeLayout;

class CommentInputResetListener implements XRelativeLayout
        .KeyboardStateListener {
    final NewCommentActivity activity;

    CommentInputResetListener(NewCommentActivity newCommentActivity) {
        activity = newCommentActivity;
    }

    @Override
    public void onKeyboardStateChanged(int state) {
        switch (state) {
            // Only a hidden keyboard resets the input. It clears the text, restores the hint and
            // drops any reply target.
            case XRelativeLayout.KEYBOARD_HIDDEN:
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
