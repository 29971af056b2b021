/*
 * Supplies a ViewPager with the pages of a given fragment list. FragmentStatePagerAdapter may
 * destroy pages that are off screen and save their state, then recreate them from getItem.
 */
package com.prinovik.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class ShareAdapter extends FragmentStatePagerAdapter{
    private ArrayList<Fragment> mFragment;

    public ShareAdapter(FragmentManager fm, ArrayList<Fragment> data) {
        super(fm);
        mFragment = data;
    }

    @Override
    public Fragment getItem(int position) {
        // A null list yields no fragment here and a count of 0 below.
        return mFragment == null ? null : mFragment.get(position);
    }

    @Override
    public int getCount() {
        return mFragment == null ? 0 : mFragment.size();
    }
}
