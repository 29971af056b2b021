/*
 * Supplies the sign_award_activity layout through getLayoutId. initView makes the back row close
 * the screen and sets the title to the reward-description text. initPresenter has no body.
 */
package com.prinovik.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinovik.R;
import com.prinovik.base.NewBaseActivity;

public class SignsAwardActivity extends NewBaseActivity {

    @Override
    protected void initView() {
        LinearLayout mBack = (LinearLayout) findViewById(R.id.ln_back);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText("奖励说明");

    }

    @Override
    protected int getLayoutId() {
        return R.layout.sign_award_activity;
    }

    @Override
    public void initPresenter() {

    }
}
