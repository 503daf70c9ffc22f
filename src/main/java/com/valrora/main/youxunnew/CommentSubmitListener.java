/*
 * Receives the result of posting a comment. On success it re-enables the post button and builds a
 * local comment from the returned id, the activity's commentText and the nickname and avatar kept
 * under "btn_status". It wraps that comment, together with the reply target's thread, in a new
 * CommentList placed first in the list. Then it clears the input, hides the keyboard and shows the
 * content state. On failure it only shows a toast and re-enables the button.
 */
package com.valrora.main.youxunnew;

import android.view.View;

import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.entity.Passport;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.valrora.main.mvp.model.CommentList;
import com.valrora.main.util.KeyboardUtil;
import com.valrora.main.util.SpUtil;
import com.valrora.main.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

class CommentSubmitListener implements CyanRequestListener {
    final NewCommentActivity activity;

    CommentSubmitListener(NewCommentActivity newCommentActivity) {
        activity = newCommentActivity;
    }

    @Override
    public void onRequestSucceeded(Object o) {
        handleSubmitResult((SubmitResp) o);
    }

    public void handleSubmitResult(SubmitResp resp) {
        activity.postButton.setClickable(true);
        activity.isReplying = false;
        List newComments = new ArrayList();
        // When replying, the new model starts with the target thread's comments and the new
        // comment goes last, where the item and praise handlers read it; the target's own model
        // stays in the list as well.
        if (activity.replyTarget != null) {
            newComments.addAll(activity.replyTarget.getComments());
        }
        Comment comment = new Comment();
        comment.passport = new Passport();
        comment.comment_id = resp.id;
        comment.content = activity.commentText;
        comment.score = 0.0F;
        comment.support_count = 0;
        comment.create_time = System.currentTimeMillis();
        String nickName = (String) SpUtil.get("btn_status", activity, "nickname",
                "");
        String imgUrl = (String) SpUtil.get("btn_status", activity, "img_url",
                "");
        comment.passport.img_url = imgUrl;
        comment.passport.nickname = nickName;
        newComments.add(comment);
        CommentList commentModel = new CommentList();
        commentModel.setTitle("2015");
        commentModel.setComments(newComments);
        commentModel.setSort(CommentList.CommentSort.NORMAL);
        // Total carries the praise count, which PraiseResultListener later raises, so a new
        // comment starts at zero.
        commentModel.setTotal(0);
        // Inserting at index 0 puts the new comment at the top of the list.
        activity.commentModels.add(0, commentModel);
        activity.commentAdapter.notifyDataSetChanged();
        activity.recyclerView.setVisibility(View.VISIBLE);
        activity.commentInput.setText("");
        KeyboardUtil.hideKeyboard(activity.commentInput, activity);
        activity.loadingHelper.showContent();
        ToastUtil.showToast(activity.getString(R.string.post_success));
        activity.replyTarget = null;
    }

    @Override
    public void onRequestFailed(CyanException e) {
        ToastUtil.showToast(activity.getString(R.string.post_fail));
        activity.postButton.setClickable(true);
    }
}
