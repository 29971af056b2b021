/*
 * Supplies the three earning tabs to IndicatorFragment in the order UnionEarnPage, ShareEarnPage,
 * FastEarnPage, each titled from a string resource. isFirst lets only the first supplyTabs call
 * add them, so a later call leaves the list unchanged. onResume and onPause send paired analytics
 * page events.
 */
package com.prinovik.fragment;

import com.prinovik.R;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class EarnMoneyPage extends IndicatorFragment {

    public static final int FRAGMENT_ONE = 0;
    public static final int FRAGMENT_TWO = 1;
    public static final int FRAGMENT_THREE = 2;

    public boolean isFirst = true;

    @Override
    protected int supplyTabs(List<TabInfo> tabs) {

        if(isFirst)
        {
            tabs.add(new TabInfo(FRAGMENT_ONE, getString(R
                    .string.fragment_two), UnionEarnPage.class));

            tabs.add(new TabInfo(FRAGMENT_TWO, getString(R
                    .string.fragment_three), ShareEarnPage.class));


            tabs.add(new TabInfo(FRAGMENT_THREE, getString(R.string.fragment_one),
                    FastEarnPage.class));


            isFirst = false;
        }


        // Returns 0 on every call, whether or not tabs were added.
        return 0;
    }

    @Override
    public void onResume() {
        super.onResume();

        MobclickAgent.onPageStart("MainScreen");
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("MainScreen");
    }
}
