/*
 * Shows a static invite-strategy page: getLayoutId names the layout resource, and initView sets
 * the title text and makes the back row finish the activity. No data is loaded and initPresenter
 * does nothing.
 */
package com.prinovik.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinovik.R;
import com.prinovik.base.NewBaseActivity;

/**
 * 推广邀请的攻略页面
 */
public class SpreadFriendStrategyActivity extends NewBaseActivity {
    @Override
    protected void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("邀请攻略");
        LinearLayout ln_back = (LinearLayout) findViewById(R.id.ln_back);
        ln_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_strategy;
    }

    @Override
    public void initPresenter() {

    }
}
