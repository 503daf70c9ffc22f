package com.valrora.main.youxunnew;

import android.support.v7.widget.RecyclerView;

class CommentScrollListener extends RecyclerView.OnScrollListener {
    final NewCommentActivity activity;

    CommentScrollListener(NewCommentActivity newCommentActivity) {
        activity = newCommentActivity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
        super.onScrollStateChanged(recyclerView, i);
        // Loads the next page only when the adapter exists, not every comment is loaded yet, and
        // no load is running (state 1).
        if (activity.commentAdapter != null && activity.commentModels.size() != activity.commentCount && activity.commentAdapter.getLoadState() != 1) {
            // 0 is the idle scroll state.
            if (i == 0) {
                // pageNum holds the last visible position. The footer is visible when it plus one
                // equals the item count, e.g. position 20 of 21 items.
                if (activity.pageNum + 1 == activity.commentAdapter.getItemCount()) {
                    // Marked loading before the request, so later idle events start no second
                    // load.
                    activity.commentAdapter.setLoadState(1);
                    activity.loadComments(activity.pageNo + 1);
                }
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int i, int i1) {
        super.onScrolled(recyclerView, i, i1);
        activity.pageNum = activity.layoutManager.findLastVisibleItemPosition();
    }
}
