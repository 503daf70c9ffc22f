/*
 * Routes a tap on a favourites list item. While CollectActivity's static edit flag is set, it
 * toggles that item's selection; otherwise it opens the item's detail.
 */
package com.valrora.main.youxunnew;

import android.view.View;

import com.valrora.main.adapter.CollectAdapter;

class CollectItemClickListener implements CollectAdapter.OnItemClickListener {
	final CollectActivity activity;

	CollectItemClickListener(CollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(View v, int position) {
		if (CollectActivity.isEditMode) {
			// 编辑状态
			activity.toggleSelect(position, v);
		} else {
			activity.openDetail(position);
		}
	}
}
