/*
 * Order-detail page for a physical gift, opened from the record list when exchangedState is "2"
 * and giftVirtual is 0. initView finds the seven description views, takes the record map from the
 * "data" extra, and fills each view with a label plus one value: gift name, courier, tracking
 * number, amount paid, receiver, phone and address. The back area finishes the activity.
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

/** 
* @ClassName: MallExchangeResultActivity 
* @Description: 兑换结果
*/
public class MallExchangeResultActivity extends NewBaseActivity implements View.OnClickListener {

	private Context mContext = MyApplication.getContext();
	private LinearLayout mBack;
	private TextView mDesc1;
	private TextView mDesc2;
	private TextView mDesc3;
	private TextView mDesc4;
	private HashMap mData;
	private TextView mDesc5;
	private TextView mDesc6;
	private TextView mDesc7;
	@Override
	protected void initView() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("订单详情");
		mBack = (LinearLayout) findViewById(R.id.ln_back);
		mDesc1 = (TextView) findViewById(R.id.tv_desc1);
		mDesc2 = (TextView) findViewById(R.id.tv_desc2);
		mDesc3 = (TextView) findViewById(R.id.tv_desc3);
		mDesc4 = (TextView) findViewById(R.id.tv_desc4);
		mDesc5 = (TextView) findViewById(R.id.tv_desc5);
		mDesc6 = (TextView) findViewById(R.id.tv_desc6);
		mDesc7 = (TextView) findViewById(R.id.tv_desc7);
		mData = (HashMap<String, Object>) getIntent().getSerializableExtra("data");
		// setData runs only after all seven views are found, since it writes into every one of
		// them.
		setData();
		initListener();
	}
	private void setData(){
		// Each value is joined by string concatenation, so a non-String value shows its toString
		// text and a missing key shows "null".
		mDesc1.setText("兑换物品："+mData.get("giftName"));
		mDesc2.setText("物流商家："+mData.get("expressName"));
		mDesc3.setText("物流单号："+mData.get("expressCode"));
		mDesc4.setText("支付金额："+mData.get("giftPay"));
		mDesc5.setText("收货  人："+mData.get("name"));
		mDesc6.setText("手机号码："+mData.get("phone"));
		mDesc7.setText("详细地址："+mData.get("address"));
	}
	@Override
	public void initPresenter() {
		
	}

	private void initListener() {
		mBack.setOnClickListener(this);
	}
	@Override
	protected int getLayoutId() {
		return R.layout.activity_ex_result;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ln_back:
			finish();
			break;
		}
	}

}
