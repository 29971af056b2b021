/*
 * Shows a static details page whose title is set in code; it loads no data, and the back row is
 * the only tap it handles, closing the page.
 */
package com.prinovik.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinovik.R;
import com.prinovik.base.NewBaseActivity;

public class ActiveRuleActivity extends NewBaseActivity implements View.OnClickListener {

    @Override
    public void initPresenter() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.active_rule_activity;
    }

    @Override
    protected void initView() {
        // Uses the same ln_back and tv_title ids as BaseActivity's title bar.
        LinearLayout back = (LinearLayout) findViewById(R.id.ln_back);
        back.setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.tv_title);
        textView.setText("详情说明");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ln_back:
                finish();
                break;
            default:
                break;
        }
    }

}
