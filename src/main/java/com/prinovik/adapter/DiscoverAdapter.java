/*
 * Feeds a tabbed ViewPager from two caller lists, one of fragments and one of page titles, matched
 * by index. FragmentPagerAdapter keeps each created fragment in the FragmentManager, so pages are
 * kept rather than rebuilt as the user swipes. A null fragment list gives zero pages.
 */
package com.prinovik.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class DiscoverAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> mFragment;
    private ArrayList<String> titleList;

    public DiscoverAdapter(FragmentManager fm, ArrayList<String> titleList, ArrayList<Fragment> mFragment) {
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
        // The title list is not null-checked and must be at least as long as the fragment list,
        // since getCount is based only on the fragments.
        return titleList.get(position);
    }

}
