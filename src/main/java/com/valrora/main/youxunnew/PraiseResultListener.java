/*
 * Finishes a praise once the SDK answers. On success it reads the count shown in the row, adds
 * one, stores it as the model's total and resets the adapter's comments. It then updates the row's
 * text and icon and records the comment id in requestIds, which blocks a second praise and is
 * handed to the adapter as the liked set. On failure it logs the SDK error code and shows a toast.
 */
package com.valrora.main.youxunnew;

import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.CommentActionResp;
import com.valrora.main.util.LogUtil;
import com.valrora.main.util.ToastUtil;

class PraiseResultListener implements CyanRequestListener {
    final TextView resultText;
    final CommentPraiseListener parent;
    final int position;
    final ImageView praiseIcon;
    final long commentId;

    PraiseResultListener(CommentPraiseListener commentPraiseListener, TextView resultText, int position, ImageView praiseIcon, long commentId) {
        parent = commentPraiseListener;
        this.resultText = resultText;
        this.position = position;
        this.praiseIcon = praiseIcon;
        this.commentId = commentId;
    }

    @Override
    public void onRequestSucceeded(Object o) {
        handleDingResult((CommentActionResp) o);
    }

    public void handleDingResult(CommentActionResp commentActionResp) {
        // The row text must hold a plain integer: "5" becomes 6, while any other text makes
        // parseInt throw.
        int num = Integer.parseInt(resultText.getText().toString()) + 1;
        parent.parent.parent.activity
                .commentModels.get(position).setTotal(num);
        parent.parent.parent.activity.commentAdapter
                .setComments(parent.parent.parent.activity
                        .commentModels);
        resultText.setText(num + "");
        praiseIcon.setImageResource(R.drawable.ico21);
        parent.parent.parent.activity.requestIds.add(Long.valueOf(commentId));
        parent.parent.parent.activity.commentAdapter
                .setLikedCommentIds(parent.parent.parent.activity
                        .requestIds);
    }

    @Override
    public void onRequestFailed(CyanException e) {
        LogUtil.log("NewCommentActivity", e.error_code +
                "");
        ToastUtil.showToast(parent.parent.parent.activity.getString(R.string.dont_ding_too_much));
    }
}
