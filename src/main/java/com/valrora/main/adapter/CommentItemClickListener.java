/*
 * Forwards a click on a comment row to the CommentAdapter's itemClickListener, with the holder's
 * adapter position read at click time rather than at bind time.
 */
package com.valrora.main.adapter;

import android.view.View;

class CommentItemClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final CommentAdapter.CommentViewHolder holder;

    CommentItemClickListener(CommentAdapter adapter, CommentAdapter.CommentViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getAdapterPosition();
        adapter.itemClickListener.onItemClick(view, position);
    }
}
