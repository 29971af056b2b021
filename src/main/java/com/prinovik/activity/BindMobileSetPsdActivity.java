/*
 * Binds a new mobile number to the current account. The user requests an SMS code with captcha
 * type "mobile" (request 101), then submits the number and code as request 104. getData's listener
 * posts to myHandler only when app_state is 100: case 10 records the send time and restarts a
 * 90-second TimeCount, and case 0 marks the user as logged in and closes the screen. initData
 * reads the stored send time so that a countdown survives recreation of the activity, and the back
 * row finishes the activity through onClick.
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
 * Button clicks go to myClick through their ids; onClick handles only the ln_back row, which
 * initListener registers.
 */
public class BindMobileSetPsdActivity extends NewBaseActivity implements View.OnClickListener {

    private Button mCommit;
    private LinearLayout mBack;
    private Button btn_code;
    private EditText et_code, et_mobile;
    /**
     * Created in initData and replaced by case 10; the handler and onDestroy both cancel it, so it
     * must exist before any response arrives.
     */
    private TimeCount count;
    /**
     * Set on each tick and cleared on finish; the mobile watcher reads it so a running countdown
     * keeps the send button locked.
     */
    private boolean counting;
    private Context context = this;
    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // A null obj becomes the text "null" through concatenation.
                    String description = msg.obj + "";
                    SPUtils.putBoolean(context, "ishaveloginded", true);
                    LogUtils.ShowToast(context, description, Toast.LENGTH_SHORT);
                    // Case 0 follows a successful request 104; the timer is cancelled before
                    // finishing so it stops touching the views.
                    count.cancel();
                    finish();
                    break;
                case 10:
                    LogUtils.ShowToast(context, "短信已发送，请注意查收",
                            Toast.LENGTH_SHORT);
                    // This key is separate from the one the other binding screen uses, so the two
                    // countdowns do not affect each other.
                    SPUtils.putLong(context, "get_mdf_code_time_in_modify",
                            System.currentTimeMillis());
                    // The old timer is cancelled before a new one starts, so only one timer drives
                    // the button.
                    count.cancel();
                    count = new TimeCount((90 * 1000), 1000);
                    count.start();
                    break;
            }
        }

    };

    @Override
    protected int getLayoutId() {
        return R.layout.bind_mobile;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        et_code = (EditText) findViewById(R.id.et_code);
        btn_code = (Button) findViewById(R.id.btn_getverify);
        mCommit = (Button) findViewById(R.id.btn_commit);
        mBack = (LinearLayout) findViewById(R.id.ln_back);

        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("绑定手机");

        // initData must precede the watchers and any response, since it creates count.
        initData();
        initEvent();
        initListener();
    }

    // 根据上次获取验证码的时间恢复倒计时
    private void initData() {
        long preTime = SPUtils.getLongPreferences(this,
                "get_mdf_code_time_in_modify");
        // Example: sent 20 000 ms ago gives time = 20000 and a 70 000 ms timer. A stored 0 or a
        // clock set backwards takes the else branch.
        long time = System.currentTimeMillis() - preTime;
        if (time > 0 && time < 90 * 1000) {
            count = new TimeCount((90 * 1000 - time), 1000);
            count.start();
        } else {
            // The timer is created but not started, so cancel() always has an object to act on.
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
                // Any 11 characters enable sending unless the countdown is running; there is no
                // digit check.
                if (s.length() == 11 && !counting) {
                    btn_code.setClickable(true);
                    btn_code.setBackgroundResource(R.drawable.round_corner_red);
                } else {
                    btn_code.setClickable(false);
                    // Here the enabled state is red and the disabled state is gray; the code
                    // watcher below uses the same pair.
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
                // The submit button turns clickable only at exactly six characters.
                if (s.length() == 6) {
                    mCommit.setClickable(true);
                    mCommit.setBackgroundResource(R.drawable.round_corner_red);
                } else {
                    mCommit.setClickable(false);
                    mCommit.setBackgroundResource(R.drawable.round_corner_gray);
                }
            }
        });

    }


    /**
     * Sends request msType. The listener shows a wait dialog on start, hides it on finish, and
     * routes the outcome by retCode, app_state and msType, which is 101 or 104 on this screen.
     */
    private void getData(int msType, HashMap<String, Object> mHashMap) {
        try {
            NetworkManager.getInstance().sendReq(msType, mHashMap,
                    BindMobileSetPsdActivity.this, new NetDataListener() {
                        @Override
                        public void StartAction() {
                            Global.showWaitDialog(BindMobileSetPsdActivity.this,
                                    true);
                        }

                        @Override
                        public int FinishAction(int retCode, int subCode,
                                                HashMap<String, Object> respData,
                                                HashMap<String, Object> resultHeaders) {
                            Global.showWaitDialog(BindMobileSetPsdActivity.this,
                                    false);
                            // retCode 0 means no server answer; subCode 1 selects the low-storage
                            // toast.
                            if (retCode == 0) {

                                if (subCode == 1) {
                                    LogUtils.ShowToast(
                                            BindMobileSetPsdActivity.this,
                                            "sd卡剩余空间不足，请及时清理", Toast.LENGTH_LONG);
                                } else {
                                    LogUtils.ShowToast(
                                            BindMobileSetPsdActivity.this,
                                            "网络不给力, 请稍候重试!",
                                            Toast.LENGTH_LONG);
                                }
                                return 0;
                            }

                            // This null check comes before the 200 branch, so an empty body always
                            // gets the network toast.
                            if (respData == null) {
                                LogUtils.ShowToast(BindMobileSetPsdActivity.this,
                                        "网络不给力, 请稍候重试", Toast.LENGTH_LONG);
                                return 0;
                            }

                            // On 200, "result" must be a map, and its app_state must be an Integer
                            // for the unboxing comparison.
                            if (retCode == 200) {
                                HashMap<String, Object> result = (HashMap<String, Object>) respData
                                        .get("result");
                                if (result.containsKey("app_state")) {
                                    // Only app_state 100 counts as success; an absent key shows
                                    // nothing and just returns.
                                    if ((Integer) result.get("app_state") == 100) {
                                        if (msType == 104) {
                                            SPUtils.putHashMap(context, result);
                                            String infoString = result
                                                    .get("app_description")
                                                    + "";
                                            Message msg = new Message();
                                            // The bound number is stored under
                                            // "app_my_mobile_lezhuan" before case 0 closes the
                                            // screen.
                                            SPUtils.putString(mContext, "app_my_mobile_lezhuan", result.get("app_my_mobile") + "");
                                            msg.what = 0;
                                            msg.obj = infoString;
                                            myHandler.sendMessage(msg);

                                        } else if (msType == 101) {

                                            // A successful send posts case 10, which starts the
                                            // countdown.
                                            Message msg = new Message();
                                            msg.what = 10;
                                            myHandler.sendMessage(msg);

                                        }

                                    } else {
                                        // A failed app_state saves the result map and shows its
                                        // description as an error toast.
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
                                // Any other retCode shows a generic network toast.
                                LogUtils.ShowToast(
                                        context,
                                        "网络不给力, 稍候请重试",
                                        Toast.LENGTH_LONG);

                            }
                            return 0;
                        }

                    });

        } catch (UnsupportedEncodingException e) {
            // An encoding failure is only printed; no request goes out.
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

    public void myClick(View v) {
        String phone = et_mobile.getText().toString();
        switch (v.getId()) {
            case R.id.btn_getverify:
                // 请求发送验证码
                HashMap<String, Object> mHashMap = new HashMap<>();
                mHashMap.put("app_captcha_stype", "mobile");
                mHashMap.put("app_captcha_destination", phone);
                getData(101, mHashMap);
                break;
            case R.id.btn_commit:
                String code = et_code.getText().toString();
                // Only an empty code is rejected here; unlike the sign-in screen, any other length
                // is submitted.
                if ("".equals(code)) {
                    et_code.requestFocus();
                    LogUtils.ShowToast(context, "请输入验证码",
                            Toast.LENGTH_LONG);
                    return;
                }
                // The bind request carries only the target mobile and the code.
                mHashMap = new HashMap<>();
                mHashMap.put("app_target_mobile", phone);
                mHashMap.put("app_captcha", code);
                getData(104, mHashMap);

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

    @Override
    public void onDestroy() {
        // Stops the timer so no tick updates the button after destruction.
        count.cancel();
        super.onDestroy();
    }


    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Clearing the stored time to 0 keeps initData from resuming a finished countdown; the
            // button is re-enabled regardless of the phone length.
            counting = false;
            btn_code.setText("重发验证码");
            btn_code.setClickable(true);
            btn_code.setTextColor(getResources().getColor(R.color.white));
            btn_code.setBackgroundResource(R.drawable.round_corner_red);
            SPUtils.putLong(context, "get_mdf_code_time_in_modify", 0);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick relocks the button, so it stays unclickable even if the mobile watcher ran
            // in between.
            counting = true;
            btn_code.setClickable(false);
            btn_code.setTextColor(getResources().getColor(R.color.white));
            btn_code.setBackgroundResource(R.drawable.login_yz_btn_white);
            // For example, 89 400 ms left shows 89, because integer division truncates.
            btn_code.setText((millisUntilFinished / 1000) + "秒后重发");
        }
    }

    private void initListener() {
        mBack.setOnClickListener(this);
    }
}
