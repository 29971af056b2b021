/*
 * Binds a mobile number to the account by SMS verification code. Typing an 11-digit number enables
 * the code button, which sends request 336. A reply with state 100 starts a 5-minute countdown,
 * and state 120 starts a countdown of the length the server gives. Typing a 6-digit code enables
 * commit, which sends request 341; success stores the returned map, sets a login flag and closes
 * the screen. Network callbacks reach the UI only through myHandler. The countdown timer, the
 * counting flag and a saved send time are shared, so a countdown resumes if the screen is reopened
 * within 5 minutes.
 */
package com.prinovik.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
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

/**
 * 绑定快乐赚手机
 *
 */
public class BindMobileSetPsdForKLZActivity extends NewBaseActivity implements View.OnClickListener {

	/**
	 * The activity itself, used as the context for preferences and toasts, including from inside
	 * the handler and timer.
	 */
	private Context context = this;
	private EditText et_mobile;
	private Button btn_code;
	private Button mCommit;
	private LinearLayout mBack;
	private EditText et_code;
	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 0:
            	String description = msg.obj + "";
        		// The login flag is set before finish, so later screens reading "ishaveloginded"
        		// see the bound state.
        		SPUtils.putBoolean(context, "ishaveloginded", true);
        		LogUtils.ShowToast(context,description, Toast.LENGTH_SHORT);
            	BindMobileSetPsdForKLZActivity.this.finish();
                break;
            case 10:
                LogUtils.ShowToast(context, "短信已发送，请注意查收", Toast.LENGTH_SHORT);
                // This saved send time is what initData reads to resume the countdown after the
                // screen is reopened.
                SPUtils.putLong(context, "get_code_time_in_bind_lz", System.currentTimeMillis());
                // Replaces the timer made in initData with a fresh 5-minute one and starts it.
                count.cancel();
                count = new TimeCount(300000, 1000);
                count.start();
                break;
            case 11:
                LogUtils.ShowToast(context, "5分钟内只能发送一次验证码", Toast.LENGTH_SHORT);
                // Replaces the timer with one whose length is the app_captcha_seconds value the
                // server sent with state 120. The value, in seconds, is converted to milliseconds.
                count.cancel();
                count = new TimeCount(Long.parseLong(msg.obj.toString()) * 1000,1000);
                count.start();
                break;
            default:
                break;
            }

        }

    };
    /**
     * Assigned in both branches of initData, so it is non-null before either handler case cancels
     * it; those cases cancel before replacing it so only one timer updates the button.
     */
    private TimeCount count;
    /**
     * True from the first tick until onFinish; the mobile watcher reads it so typing a number
     * cannot re-enable the code button mid-countdown.
     */
    private boolean counting;
    private void initListener() {
		mBack.setOnClickListener(this);
	}
    
    /** 监听手机号和验证码输入框 */
    private void initEvent() {
    	et_mobile.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only exactly 11 characters with no running countdown enable the button; typing a
                // 12th character or deleting one greys it out again.
                if (s.length() == 11 && !counting){
                    btn_code.setClickable(true);
                    btn_code.setBackgroundResource(R.drawable.round_corner_red);
                }else {
                    btn_code.setClickable(false);
                    btn_code.setBackgroundResource(R.drawable.round_corner_gray);
                }
            }
        });
    	
    	et_code.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The commit button is live only at exactly 6 characters.
                if (s.length() == 6){
                	mCommit.setClickable(true);
                	mCommit.setBackgroundResource(R.drawable.round_corner_red);
                }else {
                	mCommit.setClickable(false);
                	mCommit.setBackgroundResource(R.drawable.round_corner_gray);
                }
            }
        });
    }
    
    
    private void initData() {
		// Resumes an unfinished countdown. For example, a code sent 120000 ms ago gives timeBt
		// 120000, so a 180000 ms timer starts and the button shows 180 seconds. After onFinish
		// stores 0, timeBt is the whole current epoch time, which falls outside the 300000 window.
		long time = SPUtils.getLongPreferences(context,"get_code_time_in_bind_lz");
		long timeBt = System.currentTimeMillis() - time;
        if(timeBt>0 && timeBt<300000) {
            count = new TimeCount(300000-timeBt, 1000);
            count.start();
        } else {
            // Created but not started, so the button stays usable and later cancel calls have an
            // object to act on.
            count = new TimeCount(300000, 1000);
        }
    }

    @Override
    protected void initView() {
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        et_code = (EditText)findViewById(R.id.et_code);
        btn_code = (Button)findViewById(R.id.btn_getverify);
        mCommit = (Button)findViewById(R.id.btn_commit);
        mBack = (LinearLayout)findViewById(R.id.ln_back);
        ((TextView)findViewById(R.id.tv_title)).setText("绑定快乐赚手机");
        // initData runs before the listeners are attached so count exists before any click can
        // lead to a handler case that cancels it.
        initData();
        initEvent();
        initListener();
    }
    
    /**
     * Sends msgId with sendMap and interprets the reply. A result of 0 is a local failure, with
     * ErrCode 1 meaning low storage, and a null map is treated as a network failure. Only a result
     * of 200 is parsed further, through the "result" sub-map's app_state.
     */
    private void getData(int msgId ,HashMap<String, Object> sendMap){
		try {
			NetworkManager.getInstance().sendReqForLz(msgId, sendMap, this, new NetDataListener() {
                @Override
                public void StartAction() {
                    Global.showWaitDialog(BindMobileSetPsdForKLZActivity.this, true);
                }

                @Override
                public int FinishAction(int result, int ErrCode,
                                        HashMap<String, Object> returnMap, HashMap<String, Object> extraData) {
                    Global.showWaitDialog(BindMobileSetPsdForKLZActivity.this, false);
                    if (result == 0) {
                        if (ErrCode == 1) {
                            LogUtils.ShowToast(BindMobileSetPsdForKLZActivity.this, "sd卡剩余空间不足，请及时清理",
                                    Toast.LENGTH_LONG);
                        } else {
                            LogUtils.ShowToast(BindMobileSetPsdForKLZActivity.this, "网络不给力, 请稍候重试!",
                                    Toast.LENGTH_LONG);
                        }
                        return 0;
                    }
                    if (returnMap == null) {
                        LogUtils.ShowToast(BindMobileSetPsdForKLZActivity.this, "网络不给力, 请稍候重试",
                                Toast.LENGTH_LONG);
                        return 0;
                    } else if (result == 200) {
                    	HashMap<String, Object> returnMap_result  = (HashMap<String, Object>) returnMap.get("result");
                        if (returnMap_result.containsKey("app_state")) {
                            // State 100 is success: for 341 the map is saved and case 0 is posted,
                            // and for 336 case 10 is posted.
                            if( (int) returnMap_result.get("app_state") == 100 ){
                                if (msgId == 341) {
                        			SPUtils.putHashMap(context, returnMap_result);
                        			String description = returnMap_result.get("app_description") + "";
                            		Message msg = new Message();
                            		msg.what = 0;
                            		msg.obj = description;
                            		myHandler.sendMessage(msg);
                                } else if (msgId == 336) {
                                    Message msg = new Message();
                                    msg.what = 10;
                                    myHandler.sendMessage(msg);
                                }
                            }else if( returnMap_result.containsKey("app_state") ){
                                if ((int) returnMap_result.get("app_state") == 120 && msgId == 336) {
                                    Message msg = new Message();
                                    // Stored as a boxed integer; case 11 parses its string form
                                    // and multiplies by 1000.
                                    msg.obj = (int) returnMap_result.get("app_captcha_seconds");
                                    msg.what = 11;
                                    myHandler.sendMessage(msg);
                                }
                            	
                            	SPUtils.putHashMap(context, returnMap_result);
                            	String description = returnMap_result.get("app_description") + "";
                            	LogUtils.ErrorToast(context, description);
                            }
                        }
                    } else {
                        LogUtils.ShowToast(context, "网络不给力, 稍候请重试", Toast.LENGTH_LONG);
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
        // Stops pending ticks so the timer no longer touches the button after the activity is
        // gone.
        if (count != null) {
            count.cancel();
        }
        super.onDestroy();
    }
    
    public void myClick(View v) {
        // Read once for both buttons; the get-code button is only made clickable when this text is
        // 11 characters long.
        String mobile_lz = et_mobile.getText().toString();
        switch (v.getId()) {
        case R.id.btn_commit:
            String mCode = et_code.getText().toString();
            // Only an empty code is rejected here; the commit button itself is enabled only at 6
            // characters.
            if("".equals(mCode)){
                et_code.requestFocus();
                LogUtils.ShowToast(context, "请输入验证码", Toast.LENGTH_LONG);
                return;
            }
			HashMap<String, Object> sendMap2 = new HashMap<>();
			sendMap2.put("app_bind_mobile",mobile_lz);
			sendMap2.put("app_captcha",mCode);
			getData(341,sendMap2);
			
			break;
        case R.id.btn_getverify:
			HashMap<String, Object> sendMap = new HashMap<>();
			sendMap.put("app_captcha_stype","bind");
			sendMap.put("app_captcha_destination",mobile_lz);
			getData(336,sendMap);
			break;
        default:
            break;
        }
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ln_back:
			finish();
			break;

		}
	}
	/** 倒计时 */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            counting = false;
            btn_code.setText("重发验证码");
            btn_code.setClickable(true);
        	btn_code.setTextColor(getResources().getColor(R.color.white));
            SPUtils.putLong(context, "get_code_time_in_bind_lz", 0);
            btn_code.setBackgroundResource(R.drawable.round_corner_red);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            counting = true;
            btn_code.setClickable(false);
            btn_code.setTextColor(getResources().getColor(R.color.white));
            // Integer division drops the fraction, so 179500 ms remaining shows as 179 seconds.
            btn_code.setText(millisUntilFinished / 1000 + "秒后重发");
            btn_code.setBackgroundResource(R.drawable.login_yz_btn_white);
        }
    }
	@Override
	protected int getLayoutId() {
		return R.layout.bind_mobile;
	}

	public void initPresenter(){}
}
