/*
 * Order-detail page for a cancelled exchange. It supplies the activity_ex_result layout, which
 * MallExchangeResultActivity also uses, sets the title text, and makes the back area finish the
 * activity.
 */
package com.prinovik.activity;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinovik.R;
import com.prinovik.base.MyApplication;
import com.prinovik.base.NewBaseActivity;

/** 
* @ClassName: MallExchangeCancleActivity 
* @Description: 取消兑换
*/
public class MallExchangeCancleActivity extends NewBaseActivity implements View.OnClickListener {

	private Context mContext = MyApplication.getContext();
	private LinearLayout mBack;
	@Override
	protected void initView() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("订单详情");
		mBack = (LinearLayout) findViewById(R.id.ln_back);
		// Listeners are attached only after mBack has been found, since initListener dereferences
		// it.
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
