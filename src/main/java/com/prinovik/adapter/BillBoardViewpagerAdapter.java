/*
 * Supplies a ViewPager with the fragments in a caller-given list, one page per list entry, through
 * FragmentStatePagerAdapter, which may destroy off-screen fragments and keep only their saved
 * state. A null list yields zero pages.
 */
package com.prinovik.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class BillBoardViewpagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<Fragment> mFragment;

    public BillBoardViewpagerAdapter(FragmentManager fm, ArrayList<Fragment> mFragment) {
        super(fm);
        this.mFragment = mFragment;
    }

    @Override
    public Fragment getItem(int position) {
        // The pager asks only for positions below getCount, so the null branch is reached only if
        // the list is null and the count was not checked first.
        return mFragment == null ? null : mFragment.get(position);
    }

    @Override
    public int getCount() {
        return mFragment == null ? 0 : mFragment.size();
    }

}
