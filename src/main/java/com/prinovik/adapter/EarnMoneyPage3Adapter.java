/*
 * Supplies a ViewPager with fragments from one list and tab titles from a parallel list, both read
 * at the same position. As a FragmentStatePagerAdapter, it may destroy off-screen fragments and
 * keep only their saved state.
 */
package com.prinovik.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class EarnMoneyPage3Adapter extends FragmentStatePagerAdapter {


    private ArrayList<Fragment> mFragment;
    private ArrayList<String> titleList;

    public EarnMoneyPage3Adapter(FragmentManager fm, ArrayList<String> titles, ArrayList<Fragment> list) {
        super(fm);

        this.titleList = titles;
        mFragment = list;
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
        // titleList needs at least as many entries as mFragment, or this throws
        // IndexOutOfBoundsException.
        return titleList.get(position);
    }
}
