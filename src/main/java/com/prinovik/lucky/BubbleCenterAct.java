/*
 * Activity that only supplies its layout resource to NewBaseActivity, and its presenter and view
 * setup hooks do nothing.
 */
package com.prinovik.lucky;

import com.prinovik.R;
import com.prinovik.base.NewBaseActivity;

public class BubbleCenterAct extends NewBaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.bubble_center_act;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {

    }
}
