/*
 * Opens the tapped article in NewDetailActivity, passing the list entry as a serializable
 * "newItem" and setting "isClickList" to 1.
 */
package com.valrora.main.youxunnew;

import android.os.Bundle;
import android.view.View;

import com.valrora.main.adapter.NewsAdapter;
import com.valrora.main.mvp.model.NewDBMoudle;

class SpecialNewItemClickListener implements NewsAdapter.OnNewsClickListener {
    final SpecialNewActivity activity;

    SpecialNewItemClickListener(SpecialNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The cast requires the entry at this position in newsList to be a NewDBMoudle, and the
        // position must be a valid index.
        NewDBMoudle model = (NewDBMoudle) activity.newsList.get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("newItem", model);
        bundle.putInt("isClickList", 1);
        activity.navigateTo(NewDetailActivity.class, bundle, 0);
    }
}
