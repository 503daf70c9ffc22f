/*
 * Gives a fragment pager one NewsFragment per news channel, passing the channel's text and id as
 * the arguments "text" and "id". The page count is the size of the channel list. Only the
 * three-argument constructor sets that list, which getCount and getItem read. Instantiation and
 * removal go straight to the FragmentPagerAdapter base class.
 */
package com.valrora.main.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.ViewGroup;

import com.valrora.main.model.NewsChannel;
import com.valrora.main.fragment.NewsFragment;

import java.util.List;

public class NewsFragmentPagerAdapter extends
        FragmentPagerAdapter {
    private List<NewsChannel> items;
    private static String TAG="NewsFragmentPagerAdapter";

    private FragmentManager fragmentManager;
    private Context context;
    FragmentTransaction currentTransaction;

    public NewsFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
    }

    public NewsFragmentPagerAdapter(FragmentManager fm,
                                    List<NewsChannel> categories, Context context) {
        super(fm);
        this.fragmentManager = fm;
        items = categories;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }


    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        Bundle args = new Bundle();
        args.putString("text", items.get(position).getText());
        args.putInt("id", items.get(position).getId());
        Log.i(TAG, "getItem"+position);
        fragment = new NewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

}
