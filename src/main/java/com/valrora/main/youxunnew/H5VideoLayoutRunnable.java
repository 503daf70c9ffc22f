/*
 * Sizes the video container from its measured width, then gives the player its path and focus.
 */
package com.valrora.main.youxunnew;

import android.view.ViewGroup;

class H5VideoLayoutRunnable implements Runnable {
    final H5videoActivity activity;

    H5VideoLayoutRunnable(H5videoActivity activity) {
	this.activity = activity;
    }

    @Override
    public void run() {
	// If the layout has not been measured yet, the width is 0, so the height also becomes 0. For a
	// width of 1080 px the height is 1080*405/720 = 607.5, truncated to 607.
	int width = activity.videoLayout.getWidth();
	// 设置宽高，按 720:405 的比例计算高度
	activity.videoHeight = (int) ((width * 405f) / 720f);
	ViewGroup.LayoutParams lp = activity.videoLayout.getLayoutParams();
	lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
	lp.height = activity.videoHeight;
	activity.videoLayout.setLayoutParams(lp);
	// 设置播放地址
	activity.videoView.setVideoPath(activity.videoUrl);
	// 让VideoView获取焦点
	activity.videoView.requestFocus();
    }
}
