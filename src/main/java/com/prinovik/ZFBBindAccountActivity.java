/*
 * Screen that collects an exchange account, real name and login password, checks them in myClick
 * and sends them to NetworkManager as request 121. On app_state 100, the getData callback saves
 * the account and name and posts message 0 to myHandler, which shows the server's description and
 * closes the screen. Other app_state values are saved to preferences as well: 203 and 205 clear
 * stored data and return to LoginActivity, and any other code shows the description as an error.
 * Network failures and non-200 results only show toasts.
 */
package com.prinovik;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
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

/**
 * 绑定支付宝界面
 */
public class ZFBBindAccountActivity extends BaseActivity {
	/**
	 * Holds the activity itself; the callback and myHandler use it for toasts, the wait dialog,
	 * preferences and intents.
	 */
	private Context context = this;
	private EditText et_account, et_name, et_psd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zfb_bind);
		setTitleContent(true, false, "绑定支付宝账户");

		getLeftButton().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		initView();
	}

	private void initView() {
		et_account = (EditText) findViewById(R.id.et_account);
		et_name = (EditText) findViewById(R.id.et_name);
		et_psd = (EditText) findViewById(R.id.et_psd);
	}

	/**
	 * 网络请求
	 */
	private void getData(int msType, final HashMap<String, Object> map) {
		// map is final because the success branch reads app_exchange_account and app_exchange_name
		// back out of it after the server replies. An UnsupportedEncodingException from sendReq is
		// only printed.
		try {
			NetworkManager.getInstance().sendReq(msType, map, this, new NetDataListener() {

				@Override
				public void StartAction() {
					Global.showWaitDialog(context, true);
				}

				@Override
				public int FinishAction(int nR, int nState, HashMap<String, Object> strRes,
						HashMap<String, Object> queryData) {
					Global.showWaitDialog(context, false);
					// nR 0 is a failed request: nState 1 shows the storage toast, and any other
					// nState shows the network toast.
					if (nR == 0) {
						if (nState == 1) {
							LogUtils.ShowToast(context, "sd卡剩余空间不足，请及时清理", Toast.LENGTH_LONG);
						} else {
							LogUtils.ShowToast(context, "网络不给力, 请稍候重试!", Toast.LENGTH_LONG);
						}
					} else {
						if (strRes == null) {
							LogUtils.ShowToast(context, "网络不给力, 请稍候重试", Toast.LENGTH_LONG);
						} else {
							if (nR == 200) {
								HashMap<String, Object> tmpMap = (HashMap<String, Object>) strRes.get("result");
								if (tmpMap.containsKey("app_state")) {
									if ((Integer) tmpMap.get("app_state") == 100) {
										// Only request 121 is acted on here. The submitted account
										// and name, not the password, are saved, and
										// app_description goes to myHandler as message 0.
										if (msType == 121) {
											HashMap<String, Object> ss = new HashMap<String, Object>();
											ss.put("app_exchange_account", map.get("app_exchange_account"));
											ss.put("app_exchange_name", map.get("app_exchange_name"));
											SPUtils.putHashMap(context, ss);
											String desc = "" + tmpMap.get("app_description");
											Message msg = new Message();
											msg.what = 0;
											msg.obj = desc;
											myHandler.sendMessage(msg);

										}
									} else if (tmpMap.containsKey("app_state")) {
										// The whole result map is saved first. Codes 203 and 205
										// clear stored data and reopen login; for example, 205
										// finishes this screen and starts LoginActivity, while 204
										// only shows app_description as an error toast.
										SPUtils.putHashMap(context, tmpMap);
										String desc = "" + tmpMap.get("app_description");
										int code = Integer.parseInt("" + tmpMap.get("app_state"));
										if (code == 203 || code == 205) {
											SPUtils.clearData(context);
											finish();
											startActivity(new Intent(context, LoginActivity.class));
										} else {
											LogUtils.ErrorToast(context, desc);
										}

									}

								}
							} else {
								LogUtils.ShowToast(context, "网络不给力, 稍候请重试", Toast.LENGTH_LONG);
							}
						}
					}
					return 0;
				}

			});
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Message 0 shows the success text from the callback and then closes the screen; other codes
	 * are ignored.
	 */
	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				String desc = msg.obj + "";
				LogUtils.ShowToast(context, desc, Toast.LENGTH_SHORT);
				finish();
				break;

			default:
				break;
			}
		};
	};

	/**
	 * 按钮点击事件的处理
	 */
	public void myClick(View v) {
		// Fields are checked in the order account, name, password. The first empty one gets focus
		// and a prompt, and the submit stops there. Only three non-empty values reach getData as
		// type 121.
		switch (v.getId()) {
		case R.id.btn_commit:
			String account = et_account.getText().toString();
			if (account.equals("")) {
				et_account.requestFocus();
				LogUtils.ShowToast(context, "请输入支付宝账户", Toast.LENGTH_LONG);
				return;
			}

			String name = et_name.getText().toString();
			if (name.equals("")) {
				et_name.requestFocus();
				LogUtils.ShowToast(context, "请输入真实姓名", Toast.LENGTH_LONG);
				return;
			}

			String psd = et_psd.getText().toString();
			if (psd.equals("")) {
				et_psd.requestFocus();
				LogUtils.ShowToast(context, "请输入登录密码", Toast.LENGTH_LONG);
				return;
			}

			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("app_exchange_account", account);
			map.put("app_exchange_name", name);
			map.put("app_exchange_pwd", psd);
			getData(121, map);
			break;
		default:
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
}
