/*
 * Shows the activity_start_task layout under a fixed title and closes the screen when the back row
 * is tapped. getLayoutId supplies the layout and initView finds its views with findViewById, so
 * initView relies on that layout already being set.
 */
package com.prinovik.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinovik.R;
import com.prinovik.base.NewBaseActivity;

public class StartTaskActivity extends NewBaseActivity {

    private LinearLayout mBack;

    @Override
    protected void initView() {
        TextView mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText("发布任务");
        mBack = (LinearLayout) findViewById(R.id.ln_back);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_task;
    }

    @Override
    public void initPresenter() {

    }
}
