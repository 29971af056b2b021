/*
 * Supplies a ViewPager with fragments and titles read by index from two parallel lists. As a
 * FragmentStatePagerAdapter, it destroys fragments that leave the kept range and keeps only their
 * saved state, recreating them through getItem when they return.
 */
package com.prinovik.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class NoticeViewpagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<Fragment> mFragment;
    private ArrayList<String> titleList;
    public NoticeViewpagerAdapter(FragmentManager fm, ArrayList<String> titleList, ArrayList<Fragment> mFragment) {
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
        // titleList is read without a check, so it must be non-null and cover every fragment
        // index.
        return titleList.get(position);
    }
}
