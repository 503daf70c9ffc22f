/*
 * Drives paging of the comment list. onScrolled keeps the last visible position in the activity's
 * pageNum. When scrolling stops at the last item, with fewer models than the topic's comment count
 * and no load in progress, it marks the adapter as loading and requests page pageNo + 1.
 */
package com.valrora.main.youxunnew;

import android.support.v7.widget.RecyclerView;

import com.valrora.main.adapter.CommentAdapter;

class CommentScrollListener extends RecyclerView.OnScrollListener {
    final NewCommentActivity activity;

    CommentScrollListener(NewCommentActivity newCommentActivity) {
        activity = newCommentActivity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (activity.commentAdapter != null && activity.commentModels.size() != activity.commentCount && activity.commentAdapter.getLoadState() != CommentAdapter.LOADING_MORE) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // With 21 items, a last visible index of 20 gives 20 + 1 == 21, so the next page
                // is requested.
                if (activity.pageNum + 1 == activity.commentAdapter.getItemCount()) {
                    activity.commentAdapter.setLoadState(CommentAdapter.LOADING_MORE);
                    activity.loadComments(activity.pageNo + 1);
                }
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        activity.pageNum = activity.layoutManager.findLastVisibleItemPosition();
    }
}
