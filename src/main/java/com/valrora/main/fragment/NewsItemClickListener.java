/*
 * Handles taps on news list rows. Taps that come too soon after the last one are dropped;
 * otherwise a special topic or a normal news item is opened, chosen by the row's item type.
 */
package com.valrora.main.fragment;

import android.view.View;

import com.valrora.main.adapter.NewsAdapter;
import com.valrora.main.mvp.model.NewDBMoudle;
import com.valrora.main.mvp.model.NewListItem;
import com.valrora.main.mvp.model.SpecialNew;

import java.util.Date;
import java.util.List;

/**
 * item的点击事件
 */
class NewsItemClickListener implements NewsAdapter.OnNewsClickListener {
    final NewsFragment fragment;
    final List list;

    NewsItemClickListener(NewsFragment fragment, List list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void onItemClick(View view, int position) {
        Long cur = new Date().getTime();
        // An ignored tap still resets lastClickTime, so steady tapping keeps the block going: taps
        // at 0, 500 and 1000 ms open only the first, since each later gap is 500 ms.
        if (fragment.lastClickTime != null && cur - fragment.lastClickTime < 800) {//两次点击时间不能少于800毫秒
            fragment.lastClickTime = new Date().getTime();
            return;
        }
        int type = ((NewListItem) list.get(position)).getListItemType();
        // Item types other than these two cases open nothing, but they still update lastClickTime
        // below.
        switch (type){
            case NewListItem.TYPE_SPECIAL_NEW:
                fragment.openSpecial((SpecialNew) list.get(position));
                break;
            case NewListItem.TYPE_NORMAL_NEW:
                NewDBMoudle item = (NewDBMoudle) list.get(position);
                fragment.openNews(item, position);
                break;
        }
        fragment.lastClickTime = new Date().getTime();
    }
}
