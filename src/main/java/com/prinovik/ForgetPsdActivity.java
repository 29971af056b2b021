/*
 * Runs the forgot-password screen: a phone number first requests a verification code (request type
 * 101), then the code plus the new password twice submits a reset (type 102). Both go through
 * getData, whose callback turns server replies into toasts or posts a message to myHandler, which
 * shows the reply and either closes the screen or restarts the resend countdown. The 90-second
 * resend lockout lives in TimeCount and is persisted under "get_code_time_in", so reopening the
 * screen resumes the remaining wait. The stored time is written when a code is sent and reset to 0
 * when the countdown ends.
 */
package com.prinovik;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.Global;
import com.prinovik.util.LogUtils;
import com.prinovik.util.SPUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class ForgetPsdActivity extends BaseActivity {
	private EditText et_mobile, et_code, et_psd1, et_psd2;
	private Button btn_code;
	/**
	 * Never null after initData, because a timer is always created there; myHandler and onDestroy
	 * cancel it without a null check.
	 */
	private TimeCount count;
	private Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_psd);
		// initData may start the countdown before initView sets btn_code. This is fine because
		// CountDownTimer delivers onTick through a main-thread message, which runs only after
		// onCreate returns.
		initData();
		initView();
	}

	private void initData() {
		setTitleContent(true, false, "忘记密码");
		getLeftButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Rebuilds the lockout from the stored send time. Example: a code was sent 30 s ago, so
		// time_out is 30000 and the timer runs for the remaining 60000 ms. If the stored value is
		// 0 (reset by onFinish), time_out is the whole current time, which is over 90000, so no
		// countdown starts.
		long time_in = SPUtils.getLongPreferences(this, "get_code_time_in");
		long time_now = System.currentTimeMillis();
		long time_out = time_now - time_in;
		if (time_out > 0 && time_out < 90000) {
			count = new TimeCount(90000 - time_out, 1000);
			count.start();
		} else {
			// Created but not started, so the button stays clickable while count is still safe to
			// cancel.
			count = new TimeCount(90000, 1000);
		}
	}

	private void initView() {
		et_mobile = (EditText) findViewById(R.id.et_mobile);
		et_code = (EditText) findViewById(R.id.et_code);
		et_psd1 = (EditText) findViewById(R.id.et_psd1);
		et_psd2 = (EditText) findViewById(R.id.et_psd2);
		btn_code = (Button) findViewById(R.id.btn_getverify);
	}

	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Reset succeeded: show the server's description and leave the screen.
			case 0:// 重置登录密码
				String desc_version = msg.obj + "";
				LogUtils.ShowToast(context, desc_version, Toast.LENGTH_SHORT);
				finish();
				break;
			case 10:// 发送绑定，找回密码
				String desc = msg.obj + "";
				LogUtils.ShowToast(context, desc, Toast.LENGTH_SHORT);
				// Record the send time before restarting, so the lockout survives the activity
				// being recreated.
				SPUtils.putLong(context, "get_code_time_in",
						System.currentTimeMillis());
				// Cancel the old timer first; otherwise two timers would both drive the button
				// text.
				count.cancel();
				count = new TimeCount(90000, 1000);
				count.start();
				break;
			}
		}
	};

	private void getData(int MSType, HashMap<String, Object> maps) {
		try {
			NetworkManager.getInstance().sendReq(MSType, maps, this,
					new NetDataListener() {
						public void StartAction() { // 开始工作
							Global.showWaitDialog(context, true);
						}

						public int FinishAction(int nR, int nState,
								HashMap<String, Object> strRes,
								HashMap<String, Object> queryData) {
							Global.showWaitDialog(context, false);
							// nR 0 means the request itself failed; nState 1 selects the
							// storage-full message, any other state the network message.
							if (nR == 0) {
								if (nState == 1) {
									LogUtils.ShowToast(context,
											"sd卡剩余空间不足，请及时清理",
											Toast.LENGTH_LONG);
								} else {// 网络不给力
									LogUtils.ShowToast(context,
											"网络不给力, 请稍候重试!",
											Toast.LENGTH_LONG);
								}
							} else {// 请求数据成功了
								if (strRes == null) {// 解析数据失败
									LogUtils.ShowToast(context, "网络不给力, 请稍候重试",
											Toast.LENGTH_LONG);
								} else {
									// 解析数据正常
									if (nR == 200) {// 200的情况
										HashMap<String, Object> tmpMap = (HashMap<String, Object>) strRes
												.get("result");
										// A result without app_state is ignored silently.
										if (!tmpMap.containsKey("app_state")) {
										} else {
											if (((Integer) tmpMap
													.get("app_state")) == 100) {
												String desc = tmpMap
														.get("app_description")
														+ "";
												// Success is forwarded to myHandler as a message
												// rather than acted on here: what 0 closes the
												// screen, what 10 restarts the countdown.
												if (MSType == 102) {// 重置登录密码
													SPUtils.putHashMap(context,
															tmpMap);
													Message msg = new Message();
													msg.what = 0;
													msg.obj = desc;
													myHandler.sendMessage(msg);
												} else if (MSType == 101) {// 发送绑定，找回密码
													// The server's captcha duration is only logged; the
													// countdown always uses a fixed 90000 ms.
													String time = tmpMap
															.get("app_captcha_seconds")
															+ "";
													LogUtils.LOG1(0, "发送绑定，重绑验证码成功+" + time);
													Message msg = new Message();
													msg.what = 10;
													msg.obj = desc;
													myHandler.sendMessage(msg);
												}
											} else {
												// On any non-100 state the result map is saved. Code
												// 203 shows a fixed account-exists toast, 205 closes
												// the screen, and every other code shows the
												// server's description.
												if (tmpMap.containsKey("app_state")) {
													SPUtils.putHashMap(context,
															tmpMap);
													String desc = tmpMap
															.get("app_description")
															+ "";
													int code = Integer
															.parseInt(tmpMap
																	.get("app_state")
																	+ "");
													if (code == 203) {
														LogUtils.ShowToast(
																context,
																"该手机已经存在账户,请直接登录",
																Toast.LENGTH_LONG);
													} else if (code == 205) {
														finish();
													} else {
														LogUtils.ErrorToast(
																context, desc);
													}
												}
											}
										}
									} else {
										LogUtils.ShowToast(context,
												"网络不给力, 稍候请重试",
												Toast.LENGTH_LONG);
									}
								}
							}
							return 0;// 数据处理正常
						}
					});
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shared click handler for both buttons. The phone number is checked first, so neither request
	 * is sent with an empty mobile.
	 */
	public void myClick(View v) {
		String mobile = et_mobile.getText().toString();
		if (mobile.equals("")) {
			LogUtils.ShowToast(context, "请输入手机号码", Toast.LENGTH_LONG);
			et_mobile.requestFocus();
			return;
		}
		switch (v.getId()) {
		case R.id.btn_getverify:
			HashMap<String, Object> maps = new HashMap<String, Object>();
			maps.put("app_captcha_stype", "forget");
			maps.put("app_captcha_destination", mobile);
			getData(101, maps);
			break;
		case R.id.btn_commit:
			String code = et_code.getText().toString();
			// Each field is checked in order, and the first empty one gets focus and stops the
			// submit.
			if (code.equals("")) {
				LogUtils.ShowToast(context, "请输入验证码", Toast.LENGTH_LONG);
				et_code.requestFocus();
				return;
			}
			String psd = et_psd1.getText().toString();
			if (psd.equals("")) {
				LogUtils.ShowToast(context, "请输入密码", Toast.LENGTH_LONG);
				et_psd1.requestFocus();
				return;
			}
			String psd2 = et_psd2.getText().toString();
			if (psd2.equals("")) {
				LogUtils.ShowToast(context, "请输入确认密码", Toast.LENGTH_LONG);
				et_psd2.requestFocus();
				return;
			}
			HashMap<String, Object> maps1 = new HashMap<String, Object>();
			maps1.put("app_mobile", mobile);
			maps1.put("app_captcha", code);
			maps1.put("app_user_pwd_new", psd);
			maps1.put("app_user_pwd_new2", psd2);
			getData(102, maps1);
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onDestroy() {
		// Stops pending ticks so they do not update the button of a destroyed activity.
		count.cancel();
		super.onDestroy();
	}

	/* 定义一个倒计时的内部类 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Re-enables the button and clears the stored send time, so a later onCreate does not
			// resume a countdown.
			btn_code.setText("重发验证码");
			btn_code.setClickable(true);
			btn_code.setTextColor(getResources().getColor(R.color.white));
			SPUtils.putLong(context, "get_code_time_in", 0);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			btn_code.setClickable(false);
			btn_code.setTextColor(getResources().getColor(R.color.gray));
			// Shows whole seconds left; integer division turns 59999 ms into 59.
			btn_code.setText(millisUntilFinished / 1000 + "秒后重发");
		}
	}
}
