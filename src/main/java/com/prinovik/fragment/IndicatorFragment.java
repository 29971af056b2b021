/*
 * Builds a vertical layout with a TabLayout above a ViewPager whose pages are fragments made from
 * the TabInfo list a subclass fills. supplyTabs runs first in onCreateView, so the list is filled
 * before the pager adapter reads it. Its returned index becomes the pager's starting page. Page
 * titles become the tab labels through setupWithViewPager.
 */
package com.prinovik.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs over a view pager; subclasses add their tabs in supplyTabs and return the tab to show first.
 */
public abstract class IndicatorFragment extends Fragment {

    private final List<TabInfo> tabs = new ArrayList<>();

    protected abstract int supplyTabs(List<TabInfo> tabs);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int current = supplyTabs(tabs);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TabLayout tabLayout = new TabLayout(getContext());
        ViewPager pager = new ViewPager(getContext());
        // FragmentPagerAdapter places its pages into the pager by the pager's view id, so the
        // pager needs one, and generateViewId supplies a fresh one.
        pager.setId(View.generateViewId());
        root.addView(tabLayout);
        // A height of 0 with weight 1 lets the pager take all the height left under the tabs.
        root.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each page is created from its class name without arguments, so a page fragment
                // needs a public no-argument constructor.
                return Fragment.instantiate(getContext(), tabs.get(position).fragment.getName());
            }

            @Override
            public int getCount() {
                return tabs.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabs.get(position).title;
            }
        });
        tabLayout.setupWithViewPager(pager);
        pager.setCurrentItem(current);
        return root;
    }

    public static class TabInfo {
        public int id;
        public String title;
        public Class<?> fragment;

        public TabInfo(int id, String title, Class<?> fragment) {
            this.id = id;
            this.title = title;
            this.fragment = fragment;
        }
    }
}
