/*
 * Shows a static usage-instructions page titled "使用说明", and the back row simply closes it.
 */
package com.prinovik.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinovik.R;
import com.prinovik.base.NewBaseActivity;

public class RedCardStructerActivity extends NewBaseActivity implements View.OnClickListener{

    private LinearLayout mBack;

    @Override
    protected int getLayoutId() {
        return R.layout.redcard_styucter_activity;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {

        mBack = (LinearLayout) findViewById(R.id.ln_back);
        mBack.setOnClickListener(this);
        TextView tv = (TextView) findViewById(R.id.tv_title);
        tv.setText("使用说明");
    }

    /**
     * Only the back row is registered, so any other id falls through and does nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.ln_back:
                finish();
                break;
        }
    }
}
