/*
 * Supplies a ViewPager with fragments and tab titles read by index from two parallel lists. As a
 * FragmentPagerAdapter, it keeps each created fragment in the FragmentManager.
 */
package com.prinovik.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class MyViewPageAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> mFragment;
    private ArrayList<String> titleList;
    public MyViewPageAdapter(FragmentManager fm, ArrayList<String> titleList, ArrayList<Fragment> mFragment) {
        super(fm);
        this.titleList = titleList;
        this.mFragment = mFragment;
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
        // titleList is read without a check, so it must be non-null and at least as long as the
        // fragment list.
        return titleList.get(position);
    }
}
