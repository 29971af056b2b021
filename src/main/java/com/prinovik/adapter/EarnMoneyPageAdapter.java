/*
 * Feeds a ViewPager the fragments from a list passed in once; a null list gives zero pages.
 * FragmentPagerAdapter keeps the fragments it creates in the FragmentManager and only detaches
 * their views when they go off screen.
 */
package com.prinovik.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class EarnMoneyPageAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> mFragment;

    public EarnMoneyPageAdapter(FragmentManager fm, ArrayList<Fragment> list) {
        super(fm);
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
}
