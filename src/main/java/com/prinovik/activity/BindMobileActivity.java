/*
 * Lets the user verify and bind a new mobile number with an SMS code. Typing 11 characters enables
 * the code button unless a countdown is running. myClick then sends request 101, and a reply with
 * app_state 100 posts message 10, which records the send time and restarts a 90-second TimeCount.
 * Entering 6 characters of code enables commit, which sends request 104 with the number and the
 * code. Success posts message 0, which stores bind_new_mobile and closes the screen. The stored
 * send time lets initData resume a countdown that was still running when the screen was left.
 */
package com.prinovik.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prinovik.R;
import com.prinovik.base.NewBaseActivity;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.Global;
import com.prinovik.util.LogUtils;
import com.prinovik.util.SPUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class BindMobileActivity extends NewBaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.bind_mobile;
    }

    @Override
    public void initPresenter() {
    }

    private Context context = this;
    private EditText et_mobile;
    private EditText et_code;
    private Button btn_code;
    private Button mCommit;
    /**
     * initData always assigns this, so message 10 and onDestroy can cancel it without a null
     * check.
     */
    private TimeCount count;
    /**
     * TimeCount ticks set this and its finish clears it. The mobile watcher reads it so that
     * typing cannot re-enable the code button during a countdown.
     */
    private boolean counting;
    private LinearLayout mBack;
    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			case 0:
					LogUtils.ShowToast(context, msg.obj + "", Toast.LENGTH_SHORT);
					SPUtils.putBoolean(context, "bind_new_mobile", true);
					finish();
				break;
				
			case 10: // 在调用获取验证码接口之后
				
				LogUtils.ShowToast(context, "" + msg.obj, Toast.LENGTH_SHORT);
				SPUtils.putLong(context, "get_code_time_in_set", System.currentTimeMillis());
				// Cancels any running timer before starting a fresh full 90-second one, so two
				// timers never update the button at once.
				count.cancel();
				count = new TimeCount(90000, 1000);
				count.start();
				break;
			}
		};
    };



	private void initEvent() {
		et_mobile.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Enables the code button only at exactly 11 characters while no countdown runs;
				// 10 or 12 characters grey it out.
				if (s.length() == 11 && !counting) {
					btn_code.setClickable(true);
					btn_code.setTextColor(Color.parseColor("#ffffffff"));
					btn_code.setBackgroundResource(R.drawable.round_corner_red);
				} else {
					btn_code.setClickable(false);
					btn_code.setTextColor(Color.parseColor("#999999"));
					btn_code.setBackgroundResource(R.drawable.round_corner_gray);
				}
				
			}
		});
		
		et_code.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Commit is enabled only at exactly 6 characters.
				if (s.length() == 6) {
					mCommit.setClickable(true);
					mCommit.setTextColor(Color.parseColor("#ffffff"));
					mCommit.setBackgroundResource(R.drawable.round_corner_red);
				} else {
					mCommit.setClickable(false);
					mCommit.setTextColor(Color.parseColor("#999999"));
					mCommit.setBackgroundResource(R.drawable.round_corner_gray);
				}
			}
		});
		
	}

    /**
     * Resumes the countdown from the stored send time. A code sent 30,000 ms ago gives out = 30000
     * and starts a 60,000 ms timer now. A stored 0 (reset by onFinish) or an old time makes out
     * 90000 or more, and a future time makes out zero or negative. Both of those cases create a
     * full timer without starting it.
     */
    private void initData() {
        long long_in_set = SPUtils.getLongPreferences(this, "get_code_time_in_set");
        long out = System.currentTimeMillis() - long_in_set;
        if (out > 0 && out < 90000) {
            count = new TimeCount(90000 - out, 1000);
            count.start();
        } else {
            count = new TimeCount(90000, 1000);
        }

    }

    /**
     * Ticks each second, keeping the button greyed with the seconds left. On finish it re-enables
     * the button and clears the stored send time.
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            counting = false;
            btn_code.setText("重发验证码");
            btn_code.setClickable(true);
            btn_code.setTextColor(getResources().getColor(R.color.white));
            btn_code.setBackgroundResource(R.drawable.round_corner_red);
            // Resetting to 0 makes initData create a fresh, unstarted timer the next time the
            // screen opens.
            SPUtils.putLong(context, "get_code_time_in_set", 0);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            counting = true;
            btn_code.setClickable(false);
            btn_code.setTextColor(getResources().getColor(R.color.gray));
            // Integer division rounds down, so 45,300 ms left shows 45秒后重发.
            btn_code.setText(millisUntilFinished / 1000 + "秒后重发");
            btn_code.setBackgroundResource(R.drawable.round_corner_gray_g);
        }
    }
    
	@Override
	protected void initView() {
		et_mobile = (EditText) findViewById(R.id.et_mobile);
		et_code = (EditText) findViewById(R.id.et_code);
		btn_code = (Button) findViewById(R.id.btn_getverify);
		mCommit = (Button) findViewById(R.id.btn_commit);
		mBack = (LinearLayout) findViewById(R.id.ln_back);
		mBack.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});

		((TextView)findViewById(R.id.tv_title)).setText("修改绑定手机");
		et_mobile.setHint("输入新的手机");
		mCommit.setText("验证新的手机");

        // initData must run before initEvent and before any click, because the handler and
        // onDestroy call cancel on count.
        initData();
        initEvent();
	}
	
	
	private void getData(final int code,HashMap<String, Object> interparams)  {
		try {
			NetworkManager.getInstance().sendReq(code, interparams, this, new NetDataListener() {
				// 异步加载开始前显示waitingdialog
				@Override
				public void StartAction() {
					Global.showWaitDialog(BindMobileActivity.this, true);

				}

				// 异步加载开始后取消waitingDialog
				@Override
				public int FinishAction(int type, int sdstatus, HashMap<String, Object> resultsResult,
										HashMap<String, Object> header) {
					Global.showWaitDialog(BindMobileActivity.this, false);

					if (type == 0) {
						if (sdstatus == 1) {
							LogUtils.ShowToast(context, "sd卡剩余空间不足，请及时清理",
									Toast.LENGTH_LONG);
						} else {
							LogUtils.ShowToast(context, "网络不给力, 请稍候重试!",
									Toast.LENGTH_LONG);
						}
						return 0;
					}
					if (resultsResult == null) {
						LogUtils.ShowToast(context, "网络不给力, 请稍候重试",
								Toast.LENGTH_LONG);
						return 0;
					} else if (type == 200) {
						HashMap result = (HashMap) resultsResult.get("result");
						if (!result.containsKey("app_state")) {
							return 0;
						} else {
							// The cast needs app_state to arrive as a boxed Integer.
							int app_state = (int) result.get("app_state");
							// Only state 100 counts as success. The branch then taken depends on
							// the request code captured by this listener.
							if( app_state == 100) {
								if (code == 104) {
									SPUtils.putHashMap(context, result);
									SPUtils.putString(context, "app_my_mobile", result.get("app_my_mobile") + "");
									String appDescription = "" + result.get("app_description");
									Message msg = new Message();
									msg.what = 0;
									msg.obj = appDescription;
									myHandler.sendMessage(msg);
								} else if (code == 101) { // 此时向手机发送短信
									String appDescription = "" + result.get("app_description");
									Message msg = new Message();
									msg.obj = appDescription;
									msg.what = 10;
									myHandler.sendMessage(msg);
								}
							} else if (result.containsKey("app_state")) {
								SPUtils.putHashMap(context, result);
								String appDescription = "" + result.get("app_description");
								LogUtils.ErrorToast(context, appDescription);
							}
						}
					} else {
							LogUtils.ShowToast(context, "网络不给力, 稍候请重试",
									Toast.LENGTH_LONG);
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
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Stops the timer so its callbacks no longer touch the views once the screen is destroyed.
		count.cancel();
		super.onDestroy();
	}

	/**
	 * Dispatches on the clicked view's id. Both requests send the number exactly as typed in
	 * et_mobile.
	 */
	public void myClick(View view) {
		String mobile = et_mobile.getText().toString();
		switch (view.getId()) {
		case R.id.btn_getverify:
			HashMap<String, Object> interparams = new HashMap<>();
			interparams.put("app_captcha_stype", "mobile");
			interparams.put("app_captcha_destination", mobile);
			getData(101, interparams);
			break;
		case R.id.btn_commit:
			String code = et_code.getText().toString();
			// An empty code focuses the field and shows a warning instead of sending.
			if ("".equals(code)) {
				et_code.requestFocus();
				LogUtils.ShowToast(context, "请输入验证码", Toast.LENGTH_LONG);
			} else {
				//隐藏软键盘
	            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	            if (imm != null) {
	            	// Hides the keyboard, using the window's decor view token, before sending.
	            	imm.hideSoftInputFromWindow(BindMobileActivity.this.getWindow().getDecorView().getWindowToken(), 0);
	            }
				HashMap<String, Object> interparams_a = new HashMap<>();
				interparams_a.put("app_target_mobile", mobile);
				interparams_a.put("app_captcha", code);
				getData(104, interparams_a);
			}
			break;
		}
	}
}
