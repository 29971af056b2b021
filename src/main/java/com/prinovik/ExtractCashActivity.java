/*
 * Lets the user withdraw a fixed amount to the stored exchange account. The balance is read from
 * preferences on each resume, and a radio group picks one of five amounts. The confirm button is
 * enabled only when the balance covers the chosen amount. Confirming opens a popup showing the
 * account and amount, and its OK button sends request 123 with that amount through getData. A
 * success reply goes to myHandler, which toasts the server message and opens the withdrawal record
 * screen.
 */
package com.prinovik;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.Global;
import com.prinovik.util.LogUtils;
import com.prinovik.util.SPUtils;
import com.umeng.analytics.MobclickAgent;
import com.zfancy.widget.MultiLineRadioGroup;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 * 申请提现
 */
public class ExtractCashActivity extends BaseActivity implements
		MultiLineRadioGroup.OnCheckedChangedListener {
	private Context context = ExtractCashActivity.this;
	private PopupWindow exitPopWindow;
	private MultiLineRadioGroup group;
	private TextView tv_account, tv_name, tv_propty;
	private Button btn_sure;
	/**
	 * Balance in yuan, set by setValue from a stored value that is divided by 100.
	 */
	private float money = 0;
	/**
	 * Offered amounts in yuan. The radio group index is used directly as an index here, so the
	 * group must not have more than five items.
	 */
	private int[] arr_money = { 10, 20,30, 50, 100 };
	/**
	 * -1 means nothing is selected; myClick and setValue test for it before indexing arr_money.
	 */
	private int sPosition = -1;
	private String account, name;
	private PopupWindow popupWindow;
	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				String msg_extract = "" + msg.obj;
				LogUtils.ShowToast(context, msg_extract, 0);
				startActivity(new Intent(context, ExtractRecordActivity.class));
				break;

			default:
				break;
			}

		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.extract_cash);
		// initView must run first because initEvent registers on the group it binds.
		initView();
		initEvent();

	}

	private void initEvent() {
		group.setOnCheckChangedListener(this);
		setTitleContent(true, false, "申请提现");
		getLeftButton().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	/**
	 * Only binds the views; their text comes from setValue, which runs on every resume.
	 */
	private void initView() {
		tv_account = (TextView) findViewById(R.id.tv_account);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_propty = (TextView) findViewById(R.id.tv_property);
		btn_sure = (Button) findViewById(R.id.btn_sure);
		group = (MultiLineRadioGroup) findViewById(R.id.content);
		
	}

	/**
	 * Same request flow as on the other screens. Non-100 replies are saved through putHashMap, but
	 * for 203 or 205 clearData runs straight after, before LoginActivity is opened and this screen
	 * closes.
	 */
	private void getData(int msType, HashMap<String, Object> map) {
		try {
			NetworkManager.getInstance().sendReq(msType, map, this,
					new NetDataListener() {

						@Override
						public void StartAction() {
							Global.showWaitDialog(context, true);
						}

						@Override
						public int FinishAction(int nR, int nState,
								HashMap<String, Object> strRes,
								HashMap<String, Object> queryData) {
							Global.showWaitDialog(context, false);
							if (nR == 0) { // 断网，请求超时， 服务器未响应
								if (nState == 1)// SDCard Is Null
									LogUtils.ShowToast(context,
											"sd卡剩余空间不足，请及时清理", 1);
								else
									LogUtils.ShowToast(context,
											"网络不给力, 请稍候重试!",
											1);
							} else {
								if (strRes == null) {
									LogUtils.ShowToast(context,
											"网络不给力, 请稍候重试",
											1);
								} else if (nR == 200) {
									@SuppressWarnings("unchecked")
									HashMap<String, Object> tmpMap = (HashMap<String, Object>) strRes
											.get("result");

									// app_state: 100 成功，
									if (tmpMap.containsKey("app_state")) {
										int code = (Integer) tmpMap
												.get("app_state");
										if (code == 100) {
											// Only request 123 triggers the handler.
											if (msType == 123) {
												String msg = "" + tmpMap.get("app_description");
												Message message = new Message();
												message.what = 0;
												message.obj = msg;
												myHandler.sendMessage(message);
											}
										} else {
											if (tmpMap.containsKey("app_state")) {
												SPUtils.putHashMap(context, tmpMap);
												String desc = ""
														+ tmpMap.get("app_description");
												int state = Integer
														.parseInt(""
																+ tmpMap.get("app_state"));
												// 清除本地数据并重新登录
												if (state == 203 || state == 205) {
													SPUtils.clearData(context);
													finish();
													startActivity(new Intent(
															context,
															LoginActivity.class));
												} else {
													LogUtils.ErrorToast(context,
															desc);
												}
											}
										}

									}

								} else {
									LogUtils.ShowToast(context,
											"网络不给力, 稍候请重试",
											1);
								}
							}
							return 0;
						}

					});
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	public void myClick(View v) {

		switch (v.getId()) {
		case R.id.btn_sure:
			// This only checks that an amount is selected, which also keeps the popup's arr_money
			// index valid.
			if (sPosition >= 0) {
				showPopLayout(v);
			} else {
				LogUtils.ShowToast(context, "请选择金额", 0);
			}

			break;
		case R.id.btn_modify:
			// After returning from the edit screen, onResume calls setValue, which reloads the
			// account and name.
			startActivity(new Intent(this,ModifyZFBActivity.class));
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemChecked(MultiLineRadioGroup group, int index,
			boolean checked) {
		// The index is stored before the check; an uncheck or a negative index resets it to -1 and
		// disables the button. With money 25, index 2 (30) shows the low-balance text and index 1
		// (20) enables confirming.
		sPosition = index;
		if (checked && index >= 0) {
			if (money < arr_money[index]) {
				btn_sure.setClickable(false);
				btn_sure.setBackgroundResource(R.drawable.round_corner_gray);
				btn_sure.setText("余额不足");
			} else {
				btn_sure.setClickable(true);
				btn_sure.setBackgroundResource(R.drawable.round_corner_red);
				btn_sure.setText("确认提现");
			}

			
		} else {
			sPosition = -1;
			btn_sure.setClickable(false);
			btn_sure.setBackgroundResource(R.drawable.round_corner_gray);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Refreshing here picks up balance and account changes made on other screens.
		setValue();
	}

	private void setValue() {
		account = SPUtils.getString(context, "app_exchange_account");
		name = SPUtils.getString(context, "app_exchange_name");
		tv_account.setText(account==null?"":account);
		tv_name.setText(name==null?"":name);
		String property = SPUtils.getString(context, "app_my_userG");
		float f = 0.0f;
		// An empty or "0" value means no balance; otherwise "1234" becomes 12.34 yuan.
		if (property.equals("") || property.equals("0"))
			f = 0;
		else
			f = Float.parseFloat(property) / 100;

		money = f;
		tv_propty.setText("账户资产：" + f + "元");

		// The sPosition < 0 test short-circuits, so arr_money is never indexed with -1.
		if (sPosition < 0 || money < arr_money[sPosition]) {
			btn_sure.setClickable(false);
			btn_sure.setBackgroundResource(R.drawable.round_corner_gray);
		} else {
			btn_sure.setClickable(true);
			btn_sure.setBackgroundResource(R.drawable.round_corner_red);
			btn_sure.setText("确认提现");
		}
	}

	/** 弹出提现确认窗口 */
	@SuppressLint("InflateParams")
	private void showPopLayout(View view) {
		View v = LayoutInflater.from(ExtractCashActivity.this).inflate(
				R.layout.dialog_no_bind, null);
		v.setAnimation(AnimationUtils.loadAnimation(ExtractCashActivity.this,
				R.anim.umeng_socialize_fade_in));
		// Full-width bottom popup; being focusable and outside-touchable with a background lets
		// outside taps dismiss it.
		popupWindow = new PopupWindow(v,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		v.findViewById(R.id.pop_top).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		Button btn_go = (Button) v.findViewById(R.id.btn_go);
		btn_go.setText("确定");
		TextView tv2 = (TextView) v.findViewById(R.id.tv2);
		// The confirmation text uses the account and name read in setValue and the selected
		// amount.
		tv2.setText("确认提现"+arr_money[sPosition]+"元？\n" + "您将提现"+arr_money[sPosition]+"元到账户"+account+"("+name+")，请仔细确认账号是否正确！");
		btn_go.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The popup closes before the request is sent with app_exchange_money set to the
				// selected whole-yuan amount.
				popupWindow.dismiss();
				HashMap<String, Object> map = new HashMap<String, Object>();
			    map.put("app_exchange_money", arr_money[sPosition]);
				getData(123, map);
			}
		});
		Button btn_no = (Button) v.findViewById(R.id.btn_no);
		btn_no.setText("取消");
		btn_no.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

	}

	@Override
	public void onPause() {
		super.onPause();
		// Closes the analytics session opened in onResume.
		MobclickAgent.onPause(this);
	}

}
