/*
 * Supplies ViewPager pages from a fixed fragment list, optionally giving each page its own list of
 * GradeItem and a title. The two-argument constructor leaves titles and gradeItems null, so those
 * pages get no arguments and no titles.
 */
package com.prinovik.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.prinovik.entity.GradeItem;

import java.util.ArrayList;
import java.util.List;

public class GradeFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragmentList = null;
    private String[] titles;
    private ArrayList<ArrayList<GradeItem>> gradeItems;

    public GradeFragmentPagerAdapter (FragmentManager fragmentManager, ArrayList<Fragment>  mFragmentList){
        super(fragmentManager);
        this.mFragmentList = mFragmentList;
    }

    public GradeFragmentPagerAdapter (FragmentManager fm, List<Fragment>  mFragmentList,String[] titles, ArrayList<ArrayList<GradeItem>> gradeItems){
        super(fm);
        this.mFragmentList = mFragmentList;
        this.titles=titles;
        this.gradeItems=gradeItems;

    }
    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // A position past the end of the list falls back to the first fragment.
        if(position < mFragmentList.size()){
            fragment = mFragmentList.get(position);
        }else {
            fragment = mFragmentList.get(0);
        }
        // gradeItems is indexed by page position, not by the fragment chosen above, so it needs an
        // entry for every position asked for. The new Bundle replaces any arguments the fragment
        // had.
        if(gradeItems != null && gradeItems.size()>0){//Fragment fragement传值
            Bundle bundle = new Bundle();
            bundle.putSerializable("item", gradeItems.get(position));
                fragment.setArguments(bundle);
        }

        return fragment;

    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Null or empty titles give no title; otherwise the array must be at least as long as the
        // fragment list.
        if(titles!=null){
            if(titles.length>0){
                return titles[position];

            }else{
                return null;
            }
        }else{
            return null;
        }

    }
}
