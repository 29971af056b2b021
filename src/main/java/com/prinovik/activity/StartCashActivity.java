/*
 * Shows the activity_start_cash screen and closes it when the back row is tapped. onCreate sets
 * the layout, then finds the back view, then attaches the click listener, and that order matters
 * because initListener needs mBack already found.
 */
package com.prinovik.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.prinovik.R;
import com.prinovik.base.MyApplication;

public class StartCashActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout mBack;
    private Context mContext = MyApplication.getContext();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_cash);
        initView();
        initListener();
    }

    private void initListener() {
        mBack.setOnClickListener(this);
    }

    private void initView() {
        mBack = (LinearLayout) findViewById(R.id.ll_back);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_back:
                // Finishing removes this screen, so the user goes back to the activity that
                // started it.
                finish();
                break;
        }
    }
}
