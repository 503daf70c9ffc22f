/*
 * Relays a tap on a comment row's praise layout to the adapter's OnPraiseClickListener, passing
 * the tapped view and the holder's current adapter position.
 */
package com.valrora.main.adapter;

import android.view.View;

/**
 * Forwards taps on the praise layout, with the position read at click time. It is attached to
 * every row, so the adapter's praise listener must already be set.
 */
class CommentPraiseClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final CommentAdapter.CommentViewHolder holder;

    CommentPraiseClickListener(CommentAdapter adapter, CommentAdapter.CommentViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row awaits layout,
        // and that value is passed on unchanged.
        int position = holder.getAdapterPosition();
        adapter.praiseClickListener.onPraiseClick(view, position);
    }
}
