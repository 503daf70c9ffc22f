/*
 * Consumes every long press on the view it is attached to by returning true without taking any
 * other action.
 */
package com.valrora.main.youxunnew;

import android.view.View;

class NewDetailLongClickListener implements View.OnLongClickListener {
	final NewDetailActivity activity;

	NewDetailLongClickListener(NewDetailActivity activity) {
		this.activity = activity;
	}

	// 文章详情长按监听器事件，直接消费长按
	@Override
	public boolean onLongClick(View v) {
		return true;
	}
}
