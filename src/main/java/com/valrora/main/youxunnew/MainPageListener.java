/*
 * Records the title of the page the user switches to in the main pager as the activity's
 * defaultPageName; scroll events are ignored.
 */
package com.valrora.main.youxunnew;

import android.support.v4.view.ViewPager;

/**
 * ViewPager事件监听器
 */
class MainPageListener implements ViewPager.OnPageChangeListener {
	final MainActivity activity;

	MainPageListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// The loop matches the position to an index, so a position outside channelTitles leaves
		// the previous name in place.
		for (int i = 0; i < activity.channelTitles.size(); i++) {
			if (position == i) {
				activity.defaultPageName = activity.channelTitles.get(i);
			}
		}
	}
}
