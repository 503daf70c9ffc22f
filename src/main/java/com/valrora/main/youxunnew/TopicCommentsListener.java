/*
 * Turns one page of topic comments into list models. Each top-level comment gets its replies plus
 * itself appended last, wrapped in a CommentList with its create time and support count. The first
 * response creates the adapter and its item and praise listeners; later ones reset the load state,
 * set whether more remain and advance pageNo. Success ends by sending message 2 to the activity's
 * uiHandler, while a failure on page 1 or below sends 3.
 */
package com.valrora.main.youxunnew;

import android.os.Message;

import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;
import com.valrora.main.adapter.CommentAdapter;
import com.valrora.main.mvp.model.CommentList;
import com.valrora.main.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

class TopicCommentsListener implements CyanRequestListener {
    final TopicLoadListener parent;

    TopicCommentsListener(TopicLoadListener topicLoadListener) {
        parent = topicLoadListener;
    }

    @Override
    public void onRequestSucceeded(Object o) {
        handleComments((TopicCommentsResp) o);
    }

    public void handleComments(TopicCommentsResp resp) {
        // comments holds only the latest page, while commentModels keeps growing across pages.
        parent.activity.comments = resp.comments;
        if (parent.activity.commentModels == null) {
            parent.activity.commentModels = new ArrayList();
        }
        for (int i = 0; i < parent.activity.comments.size(); i++) {
            Comment root = parent.activity.comments.get(i);
            List cmList = root.comments;
            // This adds to the SDK's reply list itself; the root ends up last, where
            // CommentItemClickListener and CommentPraiseListener read it.
            cmList.add(root);
            CommentList commentModel = new CommentList(String.valueOf(root.create_time), root.support_count, cmList, CommentList.CommentSort.NORMAL);
            parent.activity.commentModels.add(commentModel);
        }
        if (parent.activity.commentAdapter == null) {
            // The adapter's third argument is false when all comments are loaded, for example 20
            // models for a cmt_sum of 20, and true otherwise.
            if (parent.activity.commentModels.size() ==
                    resp.cmt_sum) {
                parent.activity.commentAdapter = new CommentAdapter(parent.activity, parent.activity.commentModels, false);
                parent.activity.recyclerView.setAdapter(parent.activity.commentAdapter);
            } else {
                parent.activity.commentAdapter = new CommentAdapter(parent.activity, parent.activity.commentModels, true);
                parent.activity.recyclerView.setAdapter(parent.activity.commentAdapter);
            }
            parent.activity.commentAdapter.setItemClickListener(new CommentItemClickListener(this));
            parent.activity.commentAdapter.setPraiseClickListener(new CommentPraiseListener(this));
        } else {
            parent.activity.commentAdapter.setLoadState(0);
            if (parent.activity.commentModels.size() ==
                    resp.cmt_sum) {
                parent.activity.commentAdapter.setHasMore(false);
            } else {
                parent.activity.commentAdapter.setHasMore(true);
            }
            // pageNo advances only after a later page arrives, so CommentScrollListener's next
            // request asks for the page after it.
            parent.activity.pageNo = parent.activity.pageNo + 1;
        }
        Message message = new Message();
        message.what = 2;
        parent.activity.uiHandler.sendMessage(message);
    }

    @Override
    public void onRequestFailed(CyanException e) {
        e.printStackTrace();
        if (parent.page <= 1) {
            Message message = new Message();
            message.what = 3;
            parent.activity.uiHandler.sendMessage(message);
            return;
        }
        // A failed later page keeps the loaded list, resets the adapter's load state to 0 and
        // shows a toast.
        parent.activity.commentAdapter.setLoadState(0);
        ToastUtil.showToast(parent.activity.getString(R.string.load_failed));
    }
}
