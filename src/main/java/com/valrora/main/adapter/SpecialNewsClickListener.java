/*
 * Forwards a tap on a special-topic row to NewsAdapter's clickListener with that holder's
 * position.
 */
package com.valrora.main.adapter;

import android.view.View;

/**
 * Attached to special rows; like NewsItemClickListener, the position is read at click time.
 */
class SpecialNewsClickListener implements View.OnClickListener {
    final NewsAdapter adapter;
    final NewsAdapter.SpecialNewsViewHolder holder;

    SpecialNewsClickListener(NewsAdapter adapter, NewsAdapter.SpecialNewsViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // clickListener is called without a check, so it must be set on the adapter before any
        // tap.
        adapter.clickListener.onItemClick(view, holder.getAdapterPosition());
    }
}
