/*
 * Shows account details as two swipeable tabs, a balance-detail fragment and a bubble-detail
 * fragment, backed by one ViewPager that the XTabLayout mirrors. The intent extra "detail" picks
 * the starting tab: "bubble" in any letter case selects the second tab, and any other non-empty
 * value selects the first. initView reads the extra before building the pager, and onResume
 * applies the same choice again whenever the screen resumes.
 */
package com.prinovik.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.prinovik.R;
import com.prinovik.adapter.AccountAdapter;
import com.prinovik.base.NewBaseActivity;
import com.prinovik.fragment.AccountDetailFragment;
import com.prinovik.fragment.BubbleDetailFragment;
import com.prinovik.util.TextUtil;

import java.util.ArrayList;

public class AccountDetailAct extends NewBaseActivity implements View.OnClickListener {
    private LinearLayout mBack;
    private XTabLayout mXtablayout;
    private ViewPager mViewpager;
    private String mAccountDetail = "";

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        // getStringExtra yields null when no "detail" extra was sent; the emptiness checks below
        // decide whether any tab is forced.
        mAccountDetail = getIntent().getStringExtra("detail");
        mBack = (LinearLayout) findViewById(R.id.ln_back);
        TextView mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText("账户明细");
        mXtablayout = (XTabLayout) findViewById(R.id.xTablayout);
        mViewpager = (ViewPager) findViewById(R.id.viewpager);
        initAdapter();
        initListener();
    }

    private void initAdapter() {
        // Fragment order and title order must match, because the adapter receives both lists;
        // index 1 is the bubble page that the "bubble" extra targets.
        ArrayList<Fragment> mFragments = new ArrayList<>();
        mFragments.add(new AccountDetailFragment());
        mFragments.add(new BubbleDetailFragment());
        ArrayList<String> list = new ArrayList<>();
        list.add("余额明细");
        list.add("泡泡明细");
        mXtablayout.setxTabDisplayNum(2);
        FragmentManager fm = getSupportFragmentManager();
        AccountAdapter adapter = new AccountAdapter(fm, list, mFragments);
        mViewpager.setAdapter(adapter);
        // The tabs are created from the pager here, so getTabAt must come after this call.
        mXtablayout.setupWithViewPager(mViewpager);
        if (!TextUtil.isEmpty(mAccountDetail)) {
            if (mAccountDetail.equalsIgnoreCase("bubble")) {
                mXtablayout.getTabAt(1).select();
            } else {
                mXtablayout.getTabAt(0).select();
            }
        }
    }

    private void initListener() {
        mBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ln_back:
                finish();
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Skips the selection if the pager has not been assigned yet. With "BUBBLE" as the extra,
        // equalsIgnoreCase matches and page 1 is shown; with "balance", page 0 is shown.
        if (mViewpager != null) {
            if (!TextUtil.isEmpty(mAccountDetail)) {
                if (mAccountDetail.equalsIgnoreCase("bubble")) {
                    mViewpager.setCurrentItem(1);
                } else {
                    mViewpager.setCurrentItem(0);
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.account_d_layout;
    }
}
