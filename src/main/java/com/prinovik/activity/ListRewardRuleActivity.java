/*
 * Shows the ranking rules page: it loads its layout, sets the title text, and closes itself when
 * the back area is tapped.
 */
package com.prinovik.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinovik.R;

/**
 * 排行榜规则界面
 */

public  class ListRewardRuleActivity extends AppCompatActivity  {
    private Context mContext = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listreward_rule_activity);
        initView();
    }

    private void initView() {
        LinearLayout back = (LinearLayout) findViewById(R.id.ln_back);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("榜单规则");
        // Back only finishes this activity, which returns to the screen that started it, such as
        // the ranking screen.
        back.setOnClickListener(new View.OnClickListener() {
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
    protected void onPause() {
        super.onPause();
    }
}
