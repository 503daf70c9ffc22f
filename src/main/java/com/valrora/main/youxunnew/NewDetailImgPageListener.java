/*
 * Tracks the image pager in the gallery. On each page change it stores the index and shows a
 * 1-based counter; for example, position 2 of 5 images displays 3/5.
 */
package com.valrora.main.youxunnew;

import android.support.v4.view.ViewPager;

class NewDetailImgPageListener  implements ViewPager.OnPageChangeListener{
	 final NewDetailImgActivity activity;

	 NewDetailImgPageListener(NewDetailImgActivity activity){
		 this.activity=activity;
	 }
	    @Override
	    public void onPageScrollStateChanged(int state) {
	    }

	    @Override
	    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	    }

	    @Override
	    public void onPageSelected(int position) {
	    	activity.currentIndex=position;
	    	activity.setSizeText((position+1)+"/"+activity.imageUrls.size());
	    }
	    
	}
