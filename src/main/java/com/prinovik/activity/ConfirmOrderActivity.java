/*
 * Screen whose only behaviour is closing itself: initView finds the back row and registers the
 * click listener, and onClick finishes the activity when that row is tapped.
 */
package com.prinovik.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.prinovik.R;
import com.prinovik.base.NewBaseActivity;

public class ConfirmOrderActivity extends NewBaseActivity implements View.OnClickListener{

    private LinearLayout mBack;

    private void initLIstener() {
        mBack.setOnClickListener(this);
    }


    @Override
    protected void initView() {
        // The row must be found before initLIstener runs, since the listener is set on this field.
        mBack = (LinearLayout) findViewById(R.id.ln_back);
        initLIstener();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ln_back) {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.confirm_order_activity;
    }

    @Override
    public void initPresenter() {

    }
}
