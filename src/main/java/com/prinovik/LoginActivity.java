/*
 * Signs a user in with an account and password, or requests a one-key registration, by sending a
 * request map through NetworkManager and reacting to the returned state code. myClick builds the
 * request (type 103 for login, 100 for registration) and passes it to getData. getData's listener
 * hides the wait dialog, saves session values through SPUtils and, on state 100, posts a message
 * to myHandler. The handler marks the device as registered, finishes this screen and opens
 * WelcomeActivity or MainActivity. State 211 instead shows a popup that leads to
 * VerifyLoginActivity with the typed credentials.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.prinovik.activity.WelcomeActivity;
import com.prinovik.base.MainActivity;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.Global;
import com.prinovik.util.LogUtils;
import com.prinovik.util.SPUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import xa.qwe.xz.os.OffersManager;

public class LoginActivity extends BaseActivity {
	private static final String TAG = LoginActivity.class.getSimpleName();

	private EditText et_account, et_psd;
	/**
	 * Last account typed at login; the handler passes it to WelcomeActivity as the number extra.
	 */
	private String account;
	private Context context = this;
	private PopupWindow popupWindow;
	/**
	 * Handles the success messages built in getData. what 0 follows a login and also sets
	 * ishaveloginded, while what 10 follows a registration. Both set isregister and finish this
	 * screen before opening the next one.
	 */
	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler()
	{
		@SuppressLint("ShowToast")
		public void handleMessage(Message msg)
		{								
			switch(msg.what)
			{
			case 0:
				String desc =""+msg.obj;
				LogUtils.ShowToast(context,desc, Toast.LENGTH_SHORT);
				SPUtils.putBoolean(context, "isregister", true);
				SPUtils.putBoolean(context, "ishaveloginded", true);
				finish();
				Intent intent = new Intent(context,WelcomeActivity.class);	
				intent.putExtra("number", account);
				startActivity(intent);	
				break;
			case 10:
				SPUtils.putBoolean(context, "isregister", true);
				String desc1 = ""+msg.obj;
				LogUtils.ShowToast(context,desc1,Toast.LENGTH_SHORT);
				finish();
				startActivity(new Intent(context, MainActivity.class));
				break;
			}						
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		initView();
	}

	private void initView() {
		et_account = (EditText) findViewById(R.id.et_account);
		et_psd = (EditText) findViewById(R.id.et_psd);
	}

	public void myClick(View v) {
		switch (v.getId()) {
		case R.id.tv_onekey:// 获得注册码
			String code = SPUtils.getString(this, "app_regcode");
			HashMap<String, Object> maps = new HashMap<String, Object>();
			// The saved app_regcode is sent as the recommendation code, and type 100 selects the
			// registration branch in getData's listener.
			maps.put("app_recomcode", code);
			getData(100, maps);
			break;
		case R.id.tv_getpsd:// 忘记密码
			startActivity(new Intent(this, ForgetPsdActivity.class));
			break;
		case R.id.btn_login:
			 account = et_account.getText().toString();
			 // An empty field shows a toast, focuses that field and breaks out of the switch, so
			 // no request is sent.
			 if (account.equals("")) {
			 LogUtils.ShowToast(context,"请输入ID或者手机号码", Toast.LENGTH_LONG);
			 et_account.requestFocus();
			 break;
			 }
			 String psd = et_psd.getText().toString();
			 if (psd.equals("")) {
			 LogUtils.ShowToast(context,"请输入密码", Toast.LENGTH_LONG);
			 et_psd.requestFocus();
			 break;
			 }

			// 关掉输入法
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
			}
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("app_account",account);
			map.put("app_pwd", psd);
			// Type 103 is the login branch in getData, which also saves app_account as useraccount
			// on success.
			getData(103, map);
			break;
		}
	}

	/**
	 * msType and map are final so the listener can read them when the reply arrives: msType picks
	 * the success branch, and map supplies the account to save.
	 */
	private void getData(final int msType, final HashMap<String, Object> map) {
		try {
			NetworkManager.getInstance().sendReq(msType, map, LoginActivity.this, new NetDataListener() {
				public void StartAction() {
					Global.showWaitDialog(context, true);
				}

				public int FinishAction(int nR, int nState, HashMap<String, Object> strRes,
						HashMap<String, Object> queryData) {
					// The dialog opened by StartAction is closed first, so every outcome below,
					// including the early returns, leaves it hidden.
					Global.showWaitDialog(context, false);
					// An nR of 0 is handled as a failed request: nState 1 shows a storage warning
					// and any other state a network warning.
					if (nR == 0) {
						if (nState == 1) {
							LogUtils.ShowToast(context,"sd卡剩余空间不足，请及时清理", Toast.LENGTH_LONG);
						} else {
							LogUtils.ShowToast(context,"网络不给力, 请稍候重试!", Toast.LENGTH_LONG);
						}
						return 0;
					}
					if (strRes == null) {
						LogUtils.ShowToast(context,"网络不给力, 请稍候重试", Toast.LENGTH_LONG);
						return 0;
					}
					// Only status 200 reads the result map; any other non-zero nR, such as 500,
					// gets the generic network toast.
					if (nR == 200) {
						HashMap<String, Object> tmpMap = (HashMap<String, Object>) strRes.get("result");
						if (tmpMap.containsKey("app_state")) {
							String desc = "" + tmpMap.get("app_description");
							// 保存数据
							SPUtils.putString(context, "app_sessionid", tmpMap.get("app_sessionid") + "");
							int code = (Integer) tmpMap.get("app_state");
							// State 100 means every check passed; the token is saved before
							// branching on the request type.
							if (code == 100) {// 全部符合
								SPUtils.putString(context, "token", tmpMap.get("app_token") + "");
								if (msType == 103) {// 登录
									SPUtils.putString(context, "useraccount", map.get("app_account") + "");
									Message msg = new Message();// 线程通信
									msg.what = 0;
									msg.obj = desc;
									myHandler.sendMessage(msg);
								} else if (msType == 100) {// 注册
									String s = tmpMap.get("app_captcha_seconds") + "";
									String app_login=tmpMap.get("app_login")+"";
									SPUtils.putString(context, "app_login", app_login);
									SPUtils.putString(context, "app_my_ID", tmpMap.get("app_my_ID")+"");
									Message msg = new Message();// 线程通信
									msg.what = 10;
									msg.obj = desc;
									myHandler.sendMessage(msg);
								}
							} else {
								if (tmpMap.containsKey("app_state")) {
									// On failure the whole result map is saved before the state is
									// examined.
									SPUtils.putHashMap(context, tmpMap);
									int state = Integer.parseInt("" + tmpMap.get("app_state"));
									// 203 warns that the phone already has an account, 205 closes
									// this screen and shows the description, 211 asks the user to
									// confirm login on a new device, and any other code just shows
									// the description.
									if (state == 203) {
										LogUtils.ShowToast(context,"该手机已经存在账户,请用手机号直接登录", Toast.LENGTH_LONG);
									} else if (state == 205) {
										finish();
										LogUtils.ErrorToast(context,desc);
									}else if (state == 211) {
										showSignPopLayout();
									} else {
										LogUtils.ErrorToast(context,desc);
									}
								}
							}
						}
					} else {
						LogUtils.ShowToast(context,"网络不给力, 稍候请重试", Toast.LENGTH_LONG);
					}
					return 0;
				}
			});
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds a popup from dialog_no_bind, anchored at the bottom; confirming passes the typed id
	 * and password to VerifyLoginActivity, and cancelling only dismisses it.
	 */
	private void showSignPopLayout() {
		View v = LayoutInflater.from(this).inflate(R.layout.dialog_no_bind, null);
		Animation anim=AnimationUtils.loadAnimation(this,R.anim.umeng_socialize_fade_in);
		v.setAnimation(anim);
		popupWindow = new PopupWindow(v,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// A background drawable is set so that outside-touch dismissal takes effect.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAtLocation((View) findViewById(R.id.btn_login), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		// The empty listener makes pop_top clickable, so taps on it are consumed and do nothing.
		v.findViewById(R.id.pop_top).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		TextView tv2 = (TextView) v.findViewById(R.id.tv2);
		tv2.setText("您正在登录一台新设备，为了您的帐号安全，将验证您的手机号。验证通过后，以前手机上的泡泡赚将会退出。确认要登录吗？");
		Button btn_no = (Button) v.findViewById(R.id.btn_no);
		btn_no.setText("取消");
		Button btn_go = (Button) v.findViewById(R.id.btn_go);
		btn_go.setText("登录");
		btn_go.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The popup is dismissed before finish so it does not stay attached to a closing
				// window.
				popupWindow.dismiss();
				finish();
				Intent it=new Intent(LoginActivity.this,VerifyLoginActivity.class );
				it.putExtra("id", et_account.getText().toString());
				it.putExtra("psd", et_psd.getText().toString());
				startActivity(it);
			}
		});
		btn_no.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Umeng analytics session tracking needs onResume and onPause paired on every screen.
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
 	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press (repeat count 0) exits and is consumed; repeats from a held
		// key fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			this.finish();
			OffersManager.getInstance(this).onAppExit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
