/*
 * Feeds a ViewPager from a given list of fragments, with the tab title for each page taken from
 * titleList at the same index. FragmentPagerAdapter keeps the created fragments in the
 * FragmentManager.
 */
package com.prinovik.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class RedCardViewPageAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> mFragment;
    private ArrayList<String> titleList;
    public RedCardViewPageAdapter(FragmentManager fm,ArrayList<String> titleList,ArrayList<Fragment> data) {
        super(fm);
        this.titleList = titleList;
        mFragment = data;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragment == null ? null : mFragment.get(position);
    }

    @Override
    public int getCount() {
        return mFragment == null ? 0 : mFragment.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titleList must be non-null and hold at least as many entries as there are fragments, or
        // this lookup throws.
        return titleList.get(position);
    }
}
