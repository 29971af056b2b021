/*
 * Screen for binding a mobile number and setting a password: the user requests an SMS code, then
 * submits the code with the password entered twice. myClick checks the number, then getData sends
 * request 101 (send code) or 104 (bind). When the reply has app_state 100, the listener posts a
 * message to myHandler, which either starts the countdown (what 10) or opens LoginActivity (what
 * 0). The countdown's start time is kept in preference "get_code_time_in", so reopening the screen
 * within 90 seconds resumes the wait in initData. onFinish resets that time to 0.
 */
package com.prinovik;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.Global;
import com.prinovik.util.LogUtils;
import com.prinovik.util.SPUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 * 绑定手机  设置密码
 * 
 */
public class BindMobileSetPsdActivity extends BaseActivity{

	private Button btn_code;
	private TimeCount count;
	private EditText et_mobile,et_code,et_psd1,et_psd2;
	
	/**
	 * Holds the activity itself, so the handler and the network listener can use it for toasts and
	 * preferences.
	 */
	private Context context=this;
	
	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler() {

        // Runs on the main thread. getData's listener reaches the UI and the timer only through
        // messages posted here.
        public void handleMessage(Message msg) {
        	switch(msg.what){
				case 0:
					String desc=""+msg.obj;
					// The screen is finished before the login screen is launched, so it does not
					// stay behind in the back stack.
					SPUtils.putBoolean(context, "ishaveloginded", true);
					LogUtils.ShowToast(context, desc, 0);
					Intent intent=new Intent(context, LoginActivity.class);
					finish();
					startActivity(intent);
				break;
				case 10:
					LogUtils.ShowToast(context, "短信已发送，请注意查收", 0);
					// Recording the send time is what lets initData resume a running countdown
					// after the screen is recreated.
					SPUtils.putLong(context, "get_code_time_in", System.currentTimeMillis());
					count.start();
				break;
        	}
        }
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_mobile);
		setTitleContent(true, false, "绑定手机");
		getLeftButton().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		initData();
		initView();
	}
	
	private void initData() {

		// After onFinish stores 0, diff equals the current epoch milliseconds, far above 90000, so
		// a fresh idle timer is built.
		long delay = SPUtils.getLongPreferences(this, "get_code_time_in");
		long diff = System.currentTimeMillis() - delay;

		// 90 秒内已发送过验证码时继续倒计时
		if (diff > 0 && diff < 90 * 1000) {
			// Example: code sent 30,000 ms ago gives diff 30000, so a 60,000 ms timer starts at
			// once and the button keeps counting down from about 60.
			count = new TimeCount(90 * 1000 - diff, 1000);
			count.start();
		} else {
			// Idle 90-second timer; only the what-10 message starts it, after the server accepts a
			// code request.
			count = new TimeCount(90 * 1000, 1000);
		}
		
	}
	private void initView() {
		et_mobile=(EditText) findViewById(R.id.et_mobile);
		et_code=(EditText) findViewById(R.id.et_code);
		et_psd1=(EditText) findViewById(R.id.et_psd1);
		et_psd2=(EditText) findViewById(R.id.et_psd2);
		
		btn_code=(Button) findViewById(R.id.btn_getverify);
		
	}
	/**
	 * The listener hides the wait dialog, then classifies the reply. nR 0 is a local failure,
	 * where nState 1 gets the storage toast. A null response or a status other than 200 gets a
	 * network toast. A 200 reply is read from its "result" map.
	 */
	private void getData(int msType,HashMap<String,Object> map){
		try {
			NetworkManager.getInstance().sendReq(msType, map, this, new NetDataListener() {
				@Override
				public void StartAction() {
					Global.showWaitDialog(BindMobileSetPsdActivity.this, true);
				}
				@Override
				public int FinishAction(int nR, int nState, HashMap<String, Object> strRes,
						HashMap<String, Object> queryData) {
					Global.showWaitDialog(BindMobileSetPsdActivity.this, false);
					if(nR==0){
						if (nState == 1) {
				    		LogUtils.ShowToast(BindMobileSetPsdActivity.this,"sd卡剩余空间不足，请及时清理",1);
						}else {
							LogUtils.ShowToast(BindMobileSetPsdActivity.this,"网络不给力, 请稍候重试!",1);
						}
					}
					else if(strRes==null){
						LogUtils.ShowToast(BindMobileSetPsdActivity.this,  "网络不给力, 请稍候重试",1);
					}else if (nR == 200) {
						HashMap<String, Object> tmpMap=(HashMap<String, Object>) strRes.get("result");
						if (tmpMap.containsKey("app_state")) {
							if(((Integer) tmpMap.get("app_state")).intValue()==100)
							{
								Object description=tmpMap.get("app_description");
								LogUtils.ShowToast(context, description.toString(), 1);
								// On a successful bind, both the whole result map and the entered
								// mobile (as "useraccount") are saved before the handler switches
								// screens.
								if(msType==104){
									SPUtils.putHashMap(context, tmpMap);
									HashMap<String,Object> maps=new HashMap<>();
									maps.put("useraccount", map.get("app_mobile"));
									SPUtils.putHashMap(context, maps);
									
									String desc=""+tmpMap.get("app_description");
									Message msg=new Message();
									msg.what=0;
									msg.obj=desc;
									myHandler.sendMessage(msg);
								}else 
								if(msType==101)
								{
									// The server's seconds value is only logged; the countdown
									// always runs 90 s.
									String time=""+tmpMap.get("app_captcha_seconds");
									LogUtils.LOG1(0, "发送绑定，重绑验证码成功+"+time);
									Message msg=new Message();
									msg.what=10;
									myHandler.sendMessage(msg);
								}
							}
							else if(tmpMap.containsKey("app_state"))
							{
								// Any app_state other than 100 stores the result map and shows the
								// server description as an error.
								SPUtils.putHashMap(context, tmpMap);
								String desc=""+tmpMap.get("app_description");
								LogUtils.ErrorToast(context, desc);
							}
						}
					} else {
						LogUtils.ShowToast(context, "网络不给力, 稍候请重试", 1);
					}
					return 0;
				}
			});
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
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
		// Cancelling stops onTick and onFinish from touching the button after the activity is
		// destroyed.
		if (count != null) {
			count.cancel();
		}
		super.onDestroy();
	}
	public void myClick(View v){
		// This check runs for both buttons, so requesting a code also needs an 11-character
		// number. Length is tested on the untrimmed text.
		String mobile=et_mobile.getText().toString();
		if(mobile.trim().equals("")){
			LogUtils.ShowToast(context, "请输入手机号", 1);
			et_mobile.requestFocus();
			return;
		}else if(mobile.length()!=11){
			LogUtils.ShowToast(context, "手机号长度为11位", 1);
			et_mobile.requestFocus();
			return;
		}
		switch (v.getId()) {
		case R.id.btn_getverify:
			HashMap<String,Object> headparamDict2=new HashMap<>();
			headparamDict2.put("app_captcha_stype", "mobile");
			headparamDict2.put("app_captcha_destination", mobile);
			getData(101, headparamDict2);
			break;
		case R.id.btn_commit:
			String code=et_code.getText().toString();
			String psd1=et_psd1.getText().toString();
			String psd2=et_psd2.getText().toString();
			// Each password is checked only for being non-empty and at least 6 characters. The two
			// entries are not compared here; both are sent to the server.
			if ("".equals(code)) {
				et_code.requestFocus();
				LogUtils.ShowToast(context, "请输入验证码", 1);
				return;
			} else if ("".equals(psd1)) {
				et_psd1.requestFocus();
				LogUtils.ShowToast(context, "请输入密码", 1);
				return;
			} else if (psd1.length() < 6) {
				et_psd1.requestFocus();
				LogUtils.ShowToast(context, "密码长度为6-16位！", 1);
				return;
			} else if ("".equals(psd2)) {
				LogUtils.ShowToast(context, "请输入确认密码", 1);
				et_psd2.requestFocus();
				return;
			} else if (psd2.length() < 6) {
				et_psd2.requestFocus();
				LogUtils.ShowToast(context, "密码长度为6-16位！", 1);
				return;
			}else{
				HashMap<String, Object> headparamDict = new HashMap<String, Object>();
				headparamDict.put("app_mobile", mobile);
				headparamDict.put("app_captcha", code);
				headparamDict.put("app_user_pwd_new", psd1);
				headparamDict.put("app_user_pwd_new2", psd2);
				getData(104, headparamDict);
			}
			break;
		}
	}
	/**
	 * Ticks every 1000 ms, keeping the code button disabled and grey. On finish it re-enables the
	 * button and clears the saved send time.
	 */
	private class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			btn_code.setText("重发验证码");
			btn_code.setClickable(true);
			btn_code.setTextColor(getResources().getColor(R.color.white));
			SPUtils.putLong(context, "get_code_time_in", 0L);
		}
		@Override
		public void onTick(long millisUntilFinished) {
			btn_code.setClickable(false);
			btn_code.setTextColor(getResources().getColor(R.color.gray));
			// Example: 59,400 ms left shows "59", because integer division truncates.
			btn_code.setText((millisUntilFinished / 1000) + "秒后重发");
		}
	}

}
