/*
 * Binds a phone number to a sign-in that arrives with openid, unionid, gender and avatar intent
 * extras. The user requests an SMS code, sent as request 101, then submits the six-character code
 * with those extras as request 103. getData's listener checks each response and, when app_state is
 * 100, posts a message to myHandler. The handler then restarts the 90-second TimeCount or opens
 * MainActivity. The time of the last send is kept in preferences under "get_code_time_in_bind", so
 * initData can resume a running countdown when the activity is recreated.
 */
package com.prinovik.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.prinovik.R;
import com.prinovik.base.MainActivity;
import com.prinovik.base.NewBaseActivity;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.Global;
import com.prinovik.util.LogUtils;
import com.prinovik.util.SPUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 * The send and submit buttons are handled by myClick through their view ids; onClick has an empty
 * switch and reacts to nothing.
 */
public class BindMobileHadActivity extends NewBaseActivity implements View.OnClickListener {

    private Button mCommit;
    /**
     * These four values are read from the intent in initView and are used only when building the
     * request 103 parameters in myClick.
     */
    private String mAPP_sculpture;
    private String mAPP_my_gender;
    private String mWECHAT_openid;
    private String mWECHAT_unionid;
    private Button btn_code;
    private EditText et_code, et_mobile;
    /**
     * Created in initData, so it is non-null from initView on; the handler and onDestroy cancel
     * it, and case 10 replaces it with a fresh 90-second timer.
     */
    private TimeCount count;
    /**
     * Set true on every tick and false on finish; the mobile watcher reads it so that editing the
     * number cannot re-enable the send button during a countdown.
     */
    private boolean counting;
    private Context context = this;
    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Concatenating with an empty string turns a null obj into the text "null"
                    // rather than throwing.
                    String description = msg.obj + "";
                    SPUtils.putBoolean(context, "ishaveloginded", true);
                    LogUtils.ShowToast(context, description, Toast.LENGTH_SHORT);
                    Intent intent = new Intent(context,
                            MainActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                case 10:
                    LogUtils.ShowToast(context, "短信已发送，请注意查收",
                            Toast.LENGTH_SHORT);
                    // Storing the send time lets initData resume the countdown if the screen is
                    // reopened before 90 seconds have passed.
                    SPUtils.putLong(context, "get_code_time_in_bind",
                            System.currentTimeMillis());
                    // The old timer is cancelled before it is replaced, so two timers never update
                    // the same button.
                    count.cancel();
                    count = new TimeCount((90 * 1000), 1000);
                    count.start();
                    break;
                case 11:
                    // Case 11 follows a successful request 103 and shows the server's description
                    // before moving to MainActivity.
                    LogUtils.ShowToast(context, msg.obj + "", Toast.LENGTH_SHORT);
                    count.cancel();
                    startActivity(new Intent(context,
                            MainActivity.class));

                    finish();
                    break;
            }
        }

    };

    @Override
    protected int getLayoutId() {
        return R.layout.bind_mobile_had;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        // An absent extra gives null here; the gender value is later passed to Integer.parseInt,
        // so it must be a numeric string.
        mWECHAT_openid = getIntent().getStringExtra("wechat_openid");
        mAPP_my_gender = getIntent().getStringExtra("app_my_gender");
        mWECHAT_unionid = getIntent().getStringExtra("wechat_unionid");
        mAPP_sculpture = getIntent().getStringExtra("app_my_sculpture");

        et_mobile = (EditText) findViewById(R.id.et_mobile);
        et_code = (EditText) findViewById(R.id.et_code);
        btn_code = (Button) findViewById(R.id.btn_getverify);
        mCommit = (Button) findViewById(R.id.btn_commit);

        // initData must run first, because count has to exist before the handler or onDestroy call
        // cancel on it.
        initData();
        initEvent();
        initListener();
    }

    // 根据上次获取验证码的时间恢复倒计时
    private void initData() {
        long preTime = SPUtils.getLongPreferences(this,
                "get_code_time_in_bind");
        // Example: a code sent 30 000 ms ago gives time = 30000, so the timer runs for 60 000 ms.
        // A stored 0, which onFinish writes, makes time the full epoch offset and so takes the
        // else branch.
        long time = System.currentTimeMillis() - preTime;
        // A negative difference, from a clock moved backwards, also falls to the else branch.
        if (time > 0 && time < 90 * 1000) {
            count = new TimeCount((90 * 1000 - time), 1000);
            count.start();
        } else {
            // The timer is created but not started, so count still holds an object for cancel() to
            // act on.
            count = new TimeCount((90 * 1000), 1000);
        }
    }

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
                // Only the length is checked: any 11 characters enable the send-code button,
                // unless the countdown is running.
                if (s.length() == 11 && !counting) {
                    btn_code.setClickable(true);
                    // On this screen the enabled state is the gray drawable with white text, and
                    // the disabled state is the white drawable.
                    btn_code.setBackgroundResource(R.drawable.login_yz_btn_gray);
                    btn_code.setTextColor(getResources().getColor(R.color.white));
                } else {
                    btn_code.setClickable(false);
                    btn_code.setBackgroundResource(R.drawable.login_yz_btn_white);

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
                // Submission is enabled only at exactly six characters; both branches set the same
                // red background, so only clickability changes.
                if (s.length() == 6) {
                    mCommit.setClickable(true);
                    mCommit.setBackgroundResource(R.drawable.round_corner_red);
                } else {
                    mCommit.setClickable(false);
                    mCommit.setBackgroundResource(R.drawable.round_corner_red);
                }
            }
        });

    }

    // 按返回键打开登录界面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens LoginActivity and returns true, which consumes the event, so the default back
        // handling does not finish this activity. Other keys return false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sends request msType with the given parameters. The listener shows a wait dialog on start,
     * and on finish hides it and routes the result by retCode, app_state and msType.
     */
    private void getData(int msType, HashMap<String, Object> mHashMap) {
        try {
            NetworkManager.getInstance().sendReq(msType, mHashMap,
                    BindMobileHadActivity.this, new NetDataListener() {
                        @Override
                        public void StartAction() {
                            Global.showWaitDialog(BindMobileHadActivity.this,
                                    true);
                        }

                        @Override
                        public int FinishAction(int retCode, int subCode,
                                                HashMap<String, Object> respData,
                                                HashMap<String, Object> resultHeaders) {
                            Global.showWaitDialog(BindMobileHadActivity.this,
                                    false);
                            // A retCode of 0 means no server answer. subCode 1 selects the
                            // low-storage toast, and any other value selects the network toast.
                            if (retCode == 0) {

                                if (subCode == 1) {
                                    LogUtils.ShowToast(
                                            BindMobileHadActivity.this,
                                            "sd卡剩余空间不足，请及时清理", Toast.LENGTH_LONG);
                                } else {
                                    LogUtils.ShowToast(
                                            BindMobileHadActivity.this,
                                            "网络不给力, 请稍候重试!",
                                            Toast.LENGTH_LONG);
                                }
                                return 0;
                            }

                            // Checked before the 200 branch, so a missing body shows the network
                            // toast whatever the retCode.
                            if (respData == null) {
                                LogUtils.ShowToast(BindMobileHadActivity.this,
                                        "网络不给力, 请稍候重试", Toast.LENGTH_LONG);
                                return 0;
                            }

                            // On 200, respData must contain a "result" map, and app_state in it
                            // must arrive as an Integer for the unboxing cast below.
                            if (retCode == 200) {
                                HashMap<String, Object> result = (HashMap<String, Object>) respData
                                        .get("result");
                                // If the result has no app_state, nothing is shown and the method
                                // just returns 0.
                                if (result.containsKey("app_state")) {
                                    if ((Integer) result.get("app_state") == 100) {
                                        if (msType == 104) {
                                            SPUtils.putHashMap(context, result);
                                            String infoString = result
                                                    .get("app_description")
                                                    + "";
                                            Message msg = new Message();

                                        } else if (msType == 101) {

                                            Message msg = new Message();
                                            msg.what = 10;
                                            // A successful send (101) goes to handler case 10,
                                            // which shows the SMS-sent toast and starts the
                                            // countdown.
                                            myHandler.sendMessage(msg);

                                        } else if (msType == 103) {
                                            // A successful bind (103) stores the new_regist flag,
                                            // which is cast from app_status to Boolean, together
                                            // with the token and account mobile. These are written
                                            // before case 11 leaves for MainActivity.
                                            SPUtils.putBoolean(context,
                                                    "new_regist",
                                                    (Boolean) result.get("app_status"));
                                            SPUtils.putString(context, "token", result.get("app_token")
                                                    + "");
                                            SPUtils.putString(
                                                    context,
                                                    "user_account",
                                                    result.get("app_my_mobile")
                                                            + "");

                                            String infoString = result
                                                    .get("app_description")
                                                    + "";
                                            Message msg = new Message();
                                            msg.what = 11;
                                            msg.obj = infoString;
                                            myHandler.sendMessage(msg);
                                        }
                                    } else {
                                        // On any app_state other than 100, the whole result map is
                                        // saved and its description is shown as an error toast.
                                        if (result.containsKey("app_state")) {
                                            SPUtils.putHashMap(context, result);
                                            String infoString = result
                                                    .get("app_description") + "";
                                            LogUtils.ErrorToast(
                                                    context, infoString);

                                        }
                                    }
                                }
                            } else {
                                // Any retCode other than 0 or 200 gets a generic network toast.
                                LogUtils.ShowToast(
                                        context,
                                        "网络不给力, 稍候请重试",
                                        Toast.LENGTH_LONG);

                            }
                            return 0;
                        }

                    });

        } catch (UnsupportedEncodingException e) {
            // The encoding exception is only printed, so no request is sent and no toast appears.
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
        // Cancelling stops further ticks from updating the button after the activity is destroyed.
        count.cancel();
        super.onDestroy();
    }

    /**
     * The phone text is read once, before the switch, and is used by both the send and submit
     * branches.
     */
    public void myClick(View v) {
        String phone = et_mobile.getText().toString();
        switch (v.getId()) {
            case R.id.btn_getverify:
                // 请求发送验证码
                HashMap<String, Object> mHashMap = new HashMap<>();
                // This screen requests codes with captcha type "login".
                mHashMap.put("app_captcha_stype", "login");
                mHashMap.put("app_captcha_destination", phone);
                getData(101, mHashMap);
                break;
            case R.id.btn_commit:
                String code = et_code.getText().toString();
                // An empty code refocuses the field with a prompt; a non-empty code of any length
                // other than six does nothing.
                if ("".equals(code)) {
                    et_code.requestFocus();
                    LogUtils.ShowToast(context, "请输入验证码",
                            Toast.LENGTH_LONG);
                    return;
                } else if (code.length() == 6) {
                    hideSoftInput(v.getWindowToken());
                    mHashMap = new HashMap<>();
                    // The registration code is read from preferences under "app_regcode".
                    mHashMap.put("app_recomcode", SPUtils.getString(this, "app_regcode"));
                    mHashMap.put("app_mobile", phone);
                    mHashMap.put("app_captcha", code);
                    mHashMap.put("openID", mWECHAT_openid);
                    mHashMap.put("unionID", mWECHAT_unionid);
                    mHashMap.put("platform", "weixin");
                    // A missing or non-numeric gender extra makes parseInt throw a
                    // NumberFormatException here.
                    mHashMap.put("sex", Integer.parseInt(mAPP_my_gender));
                    mHashMap.put("headimgurl", mAPP_sculpture);
                    getData(103, mHashMap);
                }

                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }

    }


    /**
     * Ticks once per second, locking the send button with a remaining-seconds label until the
     * timer finishes.
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Finishing clears the flag and resets the stored send time to 0, so initData will not
            // resume. The button is re-enabled whatever the phone field holds.
            counting = false;
            btn_code.setText("重发验证码");
            btn_code.setClickable(true);
            btn_code.setTextColor(getResources().getColor(R.color.white));
            SPUtils.putLong(context, "get_code_time_in_bind", 0);
            btn_code.setBackgroundResource(R.drawable.round_corner_red);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            counting = true;
            btn_code.setClickable(false);
            btn_code.setTextColor(getResources().getColor(R.color.white));
            // Integer division truncates; for example, 45 600 ms left shows 45 seconds.
            btn_code.setText((millisUntilFinished / 1000) + "秒后重发");
            btn_code.setBackgroundResource(R.drawable.login_yz_btn_white);
        }
    }

    private void initListener() {
    }
}
