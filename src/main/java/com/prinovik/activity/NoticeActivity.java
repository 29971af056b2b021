/*
 * Shows the game notice screen: a three-page ViewPager for today, tomorrow and the day after, with
 * tabs from XTabLayout. Titles and fragments are two lists paired by index, so the n-th title
 * labels the n-th fragment. The back row finishes the activity.
 */
package com.prinovik.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.prinovik.R;
import com.prinovik.adapter.NoticeViewpagerAdapter;
import com.prinovik.base.NewBaseActivity;
import com.prinovik.fragment.AcquiredNoticeFragment;
import com.prinovik.fragment.TodayNoticeFragment;
import com.prinovik.fragment.TomorrowNoticeFragment;
import com.zfancy.widget.MyProgressDialog;

import java.util.ArrayList;

public class NoticeActivity extends NewBaseActivity {
    private Context mContext = this;
    private LinearLayout mBack;
    private XTabLayout mTabkayout;
    private ViewPager mViewpager;
    /**
     * 显示加载中
     */
    private MyProgressDialog mDialog;

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("游戏预告");
        mBack = (LinearLayout) findViewById(R.id.ln_back);
        mTabkayout = (XTabLayout) findViewById(R.id.xTablayout);
        mViewpager = (ViewPager) findViewById(R.id.viewpager);

        // The order must match the fragments list below, since NoticeViewpagerAdapter receives
        // both lists and pairs them by position.
        ArrayList<String> title = new ArrayList<>();

        title.add("今天预告");
        title.add("明天预告");
        title.add("后天预告");

        ArrayList<Fragment> fragments = new ArrayList<>();

        // Today, tomorrow and the day after, in the same order as the titles above.
        fragments.add(new TodayNoticeFragment());
        fragments.add(new TomorrowNoticeFragment());
        fragments.add(new AcquiredNoticeFragment());

        NoticeViewpagerAdapter noticeViewpagerAdapter = new NoticeViewpagerAdapter(getSupportFragmentManager(), title, fragments);

        mViewpager.setAdapter(noticeViewpagerAdapter);
        // All three tabs fit on screen at once.
        mTabkayout.setxTabDisplayNum(3);
        // The limit counts pages kept on each side of the current one. 3 is more than the 2
        // neighbours a three-page pager can have, so every fragment stays alive once created.
        mViewpager.setOffscreenPageLimit(title.size());
        // Linked after the adapter is set, so the tabs can be built from its pages.
        mTabkayout.setupWithViewPager(mViewpager);

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.notice_layout_activity;
    }

    @Override
    public void initPresenter() {

    }
}
