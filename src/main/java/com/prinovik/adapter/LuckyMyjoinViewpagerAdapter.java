/*
 * Feeds a pager from a fragment list supplied by the caller, one page per element.
 * FragmentStatePagerAdapter saves and releases off-screen pages. A null list reports zero pages,
 * so getItem is not called.
 */
package com.prinovik.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class LuckyMyjoinViewpagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<Fragment> mFragment;

    public LuckyMyjoinViewpagerAdapter(FragmentManager supportFragmentManager, ArrayList<Fragment> fragmentArrayList) {
        super(supportFragmentManager);
        this.mFragment = fragmentArrayList;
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
