package com.valrora.main.adapter;

import android.view.View;

/**
 * Forwards taps on the praise layout, with the position read at click time. It is attached to
 * every row, so the adapter's praise listener must already be set.
 */
class CommentPraiseClickListener2 implements View.OnClickListener {
    final CommentAdapter2 adapter;
    final CommentAdapter2.CommentViewHolder holder;

    CommentPraiseClickListener2(CommentAdapter2 adapter, CommentAdapter2.CommentViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getAdapterPosition();
        adapter.praiseClickListener.onPraiseClick(view, position);
    }
}
