package com.valrora.main.adapter;

import android.view.View;

/**
 * Attached only to plain news rows, and only if the adapter's click listener existed at bind. The
 * position is read at click time.
 */
class NewsItemClickListener implements View.OnClickListener {
    final NewsAdapter adapter;
    final NewsAdapter.NewsViewHolder holder;

    NewsItemClickListener(NewsAdapter adapter, NewsAdapter.NewsViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getAdapterPosition();
        adapter.clickListener.onItemClick(view, position);
    }
}
