/*
 * Shows a pending exchange order using only data passed in the intent. initView reads giftName,
 * giftPay and giftDate from the serializable extra "data" into three labelled lines, and the back
 * bar finishes the activity; no network call is made.
 */
package com.prinovik.activity;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinovik.R;
import com.prinovik.base.MyApplication;
import com.prinovik.base.NewBaseActivity;

import java.util.HashMap;

public class MallExchangeWaitActivity extends NewBaseActivity implements View.OnClickListener {

    private Context mContext = MyApplication.getContext();
    private LinearLayout mBack;
    private String mGiftName;
    private String mGiftPay;
    private String mGiftDate;

    private void initListener() {

        // Only the back bar gets a listener, so onClick only needs to handle ln_back.
        mBack.setOnClickListener(this);

    }

    @Override
    protected void initView() {
        TextView mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText("订单详情");
        mBack = (LinearLayout) findViewById(R.id.ln_back);
        TextView desc1 = (TextView) findViewById(R.id.tv_desc1);
        TextView desc2 = (TextView) findViewById(R.id.tv_desc2);
        TextView dese3 = (TextView) findViewById(R.id.tv_desc3);

        // The "data" extra must be present, and its three values must be Strings or null. A null
        // value shows as the text "null" in the label.
        HashMap data = (HashMap) getIntent().getSerializableExtra("data");
        mGiftName = (String) data.get("giftName");
        mGiftPay = (String) data.get("giftPay");
        mGiftDate = (String) data.get("giftDate");

        desc1.setText("商品名称：" + mGiftName);
        desc2.setText("支付金额：" + mGiftPay);
        dese3.setText("下单时间：" + mGiftDate);
        initListener();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ex_result_wait;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ln_back:
                finish();
                break;
        }
    }


}
