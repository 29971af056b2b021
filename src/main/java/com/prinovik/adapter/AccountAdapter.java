/*
 * Serves a ViewPager from two lists supplied by the caller: fragments for the pages and strings
 * for their tab titles, matched by index.
 */
package com.prinovik.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class AccountAdapter extends FragmentPagerAdapter {

    private ArrayList<String> titleList;
    private ArrayList<Fragment> mFragment;
    public AccountAdapter(FragmentManager fm,ArrayList<String> titleList,ArrayList<Fragment> mFragment) {
        super(fm);
        this.titleList = titleList;
        this.mFragment = mFragment;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragment == null?null:mFragment.get(position);

    }

    @Override
    public int getCount() {
        return mFragment==null ? 0:mFragment.size();

    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are indexed like the fragments, so titleList needs at least as many entries as
        // mFragment or a title lookup throws.
        return titleList.get(position);
    }
}
