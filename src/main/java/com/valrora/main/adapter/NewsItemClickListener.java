package com.valrora.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Attached only to plain and picture news rows, and only if the adapter's click listener existed at
 * bind. The position is read at click time.
 */
class NewsItemClickListener implements View.OnClickListener {
    final NewsAdapter adapter;
    final RecyclerView.ViewHolder holder;

    NewsItemClickListener(NewsAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getAdapterPosition();
        adapter.clickListener.onItemClick(view, position);
    }
}
