/*
 * Starts the next page load when scrolling stops with the last adapter row on screen.
 */
package com.valrora.main.fragment;

import android.support.v7.widget.RecyclerView;

import com.valrora.main.adapter.NewsAdapter;

/**
 * 滑到底部（最后一项是加载更多）且停下时加载下一页
 */
class NewsScrollListener extends RecyclerView.OnScrollListener {
    final NewsFragment fragment;

    NewsScrollListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        NewsAdapter adapter = fragment.adapter;
        // Example: 20 news rows plus a footer give a count of 21, so the load starts when index 20
        // is visible; the LOADING_MORE state blocks a second start until the footer is reset.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && adapter != null
                && fragment.layoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()
                && adapter.getLoadState() != NewsAdapter.LOADING_MORE) {
            // The state is set before loadMore, so another idle event cannot start a duplicate
            // request.
            adapter.setLoadState(NewsAdapter.LOADING_MORE);
            fragment.presenter.loadMore();
        }
    }
}
