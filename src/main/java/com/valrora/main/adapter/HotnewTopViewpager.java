/*
 * Feeds a ViewPager from a fixed array of image views so that it seems endless: the count is
 * Integer.MAX_VALUE and each position maps to an image by position modulo the array length. Pages
 * are never removed from the container, and a tap on an image passes its array index to the
 * NewsGroup given to the constructor.
 */
package com.valrora.main.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valrora.main.model.NewsGroup;

public class HotnewTopViewpager extends PagerAdapter {
    ImageView[] imageViews;
    NewsGroup clickListener;
    Context context;

    public HotnewTopViewpager(ImageView[] imageViews,Context context,NewsGroup clickListener) {

        this.imageViews = imageViews;
        this.context=context;
        this.clickListener=clickListener;
    }


    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        try {
            ((ViewPager) container).addView(imageViews[position	% imageViews.length], 0);
           imageViews[position % imageViews.length].setOnClickListener(new View.OnClickListener() {

               @Override
               public void onClick(View v) {
                   clickListener.onClickImpl(position % imageViews.length);
               }
           });
        } catch (Exception e) {
        }

        return imageViews[position % imageViews.length];
    }


}
