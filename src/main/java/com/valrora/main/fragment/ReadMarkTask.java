/*
 * Runnable posted by NewsFragment.onItemClicked that refreshes one row after a tap.
 */
package com.valrora.main.fragment;

/**
 * 在主线程把刚打开的新闻标题置灰
 */
class ReadMarkTask implements Runnable {
    final NewsFragment fragment;
    final int position;

    ReadMarkTask(NewsFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        // The read set is reloaded first so the rebound row sees the new entry, and only that
        // position is redrawn.
        fragment.adapter.loadReadNews();
        fragment.adapter.notifyItemChanged(position);
    }
}
