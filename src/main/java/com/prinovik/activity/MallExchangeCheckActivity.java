/*
 * Shows a read-only order summary for an exchange record. The record map passed as the "data"
 * extra supplies the gift name, amount paid and order time, each written into one labelled text
 * view, and the back area finishes the activity. The record list opens this page for records whose
 * exchangedState is "0" or "4".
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
* @ClassName: MallExchangeCheckActivity 
* @Description: 查看结果
*/
public class MallExchangeCheckActivity extends NewBaseActivity implements View.OnClickListener {
	private Context mContext = MyApplication.getContext();
	private LinearLayout mBack;
	private String mGiftName;
	private String mGiftPay;
	private String mGiftDate;
	@Override
	protected void initView() {
		
		// The extra must be present. The three values are cast to String, and a missing key shows
		// as "null" after its label.
		HashMap<String, Object> hashMap = (HashMap<String, Object>) getIntent().getSerializableExtra("data");
		mGiftName = (String) hashMap.get("giftName");
		mGiftPay = (String) hashMap.get("giftPay");
		mGiftDate = (String) hashMap.get("giftDate");
		
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("订单详情");
		mBack = (LinearLayout) findViewById(R.id.ln_back);
		
		TextView desc_textView1 = (TextView) findViewById(R.id.tv_desc1);
		TextView desc_textView2 = (TextView) findViewById(R.id.tv_desc2);
		TextView desc_textView3 = (TextView) findViewById(R.id.tv_desc3);
		
		desc_textView1.setText("商品名称："+mGiftName);
		desc_textView2.setText("支付金额："+mGiftPay);
		desc_textView3.setText("下单时间："+mGiftDate);
		
		
		
		initListener();
	}

	@Override
	public void initPresenter() {
		
	}

	private void initListener() {
		mBack.setOnClickListener(this);
	}
	@Override
	protected int getLayoutId() {
		return R.layout.activity_ex_result_check;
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
