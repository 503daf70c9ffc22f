/*
 * Reloads the tag's article list on click. When the network is available it shows the loading view
 * and asks the presenter for the list for activity.tag; otherwise it shows the error view.
 */
package com.valrora.main.youxunnew;

import android.view.View;

import com.valrora.main.util.NetworkUtil;

class SpecialNewClickListener implements View.OnClickListener {
    final SpecialNewActivity activity;

    SpecialNewClickListener(SpecialNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean isNetworkAvailable = NetworkUtil.isNetworkAvailable(activity);
        if (isNetworkAvailable) {
            activity.showLoading();
            activity.presenter.loadTagList(activity.tag);
        } else {
            activity.showError();
        }
    }
}
