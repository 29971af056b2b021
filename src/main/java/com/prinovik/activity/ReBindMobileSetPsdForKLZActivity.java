/*
 * Lets the user bind a new phone number after confirming the old one, using an SMS code and a
 * 90-second resend countdown. Text watchers enable the code button only for an 11-character new
 * number and the commit button only for a 6-character code. getData's listener parses each server
 * reply and posts a Message to myHandler, which does the toasts, navigation and countdown
 * restarts. The send time is kept in SharedPreferences under "get_code_time_in_bind", so initData
 * can resume a countdown that was still running when the screen was last left.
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
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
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
 * myClick handles the code and commit buttons by view id, while onClick is registered only on
 * mBack and handles back.
 */
public class ReBindMobileSetPsdForKLZActivity extends NewBaseActivity implements View.OnClickListener {
    private EditText et_mobile;
    private EditText mEt_oldmobile;
    private EditText et_code;
    private Button btn_code;
    private Button mCommit;
    private LinearLayout mBack;
    /**
     * Holds this activity, so the handler and the network listener can use it for toasts,
     * preferences and starting activities.
     */
    private Context context = this;

    /**
     * 第一步：定义TimeCount类,继承CountDownTimer
     */
    private TimeCount count;

    /**
     * 第二步：自定义继承CountDownTimer的类
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            // 总时长 和 计时的时间间隔
            super(millisInFuture, countDownInterval);
        }

        @Override // 执行完onTick的方法之后执行onFinish()
        public void onFinish() {
            // 计时结束！
            btn_code.setText("重发验证码");
            btn_code.setClickable(true); // 使能够点击
            btn_code.setTextColor(getResources().getColor(R.color.white));

            // 重置时间点
            SPUtils.putLong(context, "get_code_time_in_bind",
                    0L);

            btn_code.setBackgroundResource(R.drawable.round_corner_red);
        }

        @Override // 计时的过程，显示剩余秒数
        public void onTick(long millisUntilFinished) {
            // Each tick disables the button again, because the et_mobile watcher can make it
            // clickable whenever the number text changes.
            btn_code.setClickable(false); // 使不能被点击
            btn_code.setTextColor(getResources().getColor(R.color.white));
            // Integer division truncates, so 45999 ms left shows "45秒后重发".
            btn_code.setText((millisUntilFinished / 1000) + "秒后重发");

            btn_code.setBackgroundResource(R.drawable.round_corner_gray);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.re_bind_mobile;
    }

    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Concatenating with "" turns a null obj into the string "null" instead of
                    // throwing.
                    String str = msg.obj + "";

                    // The login flag is saved before navigating, so MainActivity starts with it
                    // already set.
                    SPUtils.putBoolean(context, "ishaveloginded", true);
                    LogUtils.ShowToast(context, str, Toast.LENGTH_SHORT);

                    Intent intent = new Intent(context, MainActivity.class);
                    startActivity(intent);
                    // Finishing stops Back from returning to this screen after a successful
                    // rebind.
                    finish();
                    break;

                case 10:
                    LogUtils.ShowToast(context, "短信已发送，请注意查收", Toast.LENGTH_SHORT);

                    // The send time is stored so that reopening the screen within 90 s resumes the
                    // countdown in initData.
                    SPUtils.putLong(context, "get_code_time_in_bind",
                            (System.currentTimeMillis()));
                    // The old timer is cancelled first, or both timers would keep ticking and
                    // overwrite the button text; count is never null here because initData always
                    // assigns it.
                    count.cancel();
                    count = new TimeCount(90000, 1000);    //总时长 和 计时的时间间隔
                    count.start(); // 开始计时
                    break;
            }
        }
    };

    private void initListener() {
        mBack.setOnClickListener(this);
    }

    private void initEvent() {
        // Only the clickable flag of et_mobile follows the old number's length; its text and focus
        // are left alone.
        mEt_oldmobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable et) {
                int len = et.length();

                if (len == 11) {
                    et_mobile.setClickable(true);
                } else {
                    et_mobile.setClickable(false);
                }
            }
        });

        et_mobile.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable et) {
                int len = et.length();

                // Only exactly 11 characters enable the code button; 10 or 12 characters leave it
                // gray and unclickable.
                if (len == 11) {
                    btn_code.setClickable(true);
                    btn_code.setBackgroundResource(R.drawable.round_corner_red);
                } else {
                    btn_code.setClickable(false);
                    btn_code.setBackgroundResource(R.drawable.round_corner_gray);
                }
            }
        });


        et_code.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable et) {
                int len = et.length();

                // The commit button turns red and clickable only at exactly 6 characters.
                if (len == 6) {
                    mCommit.setClickable(true);
                    mCommit.setBackgroundResource(R.drawable.round_corner_red);
                } else {
                    mCommit.setClickable(false);
                    mCommit.setBackgroundResource(R.drawable.round_corner_gray);
                }
            }
        });
    }

    private void initData() {
        boolean isCanGetCode = false;
        // Reads 0 after the timer finished, because onFinish writes 0.
        long settime = SPUtils.getLongPreferences(this, "get_code_time_in_bind");
        long nowTime = System.currentTimeMillis();

        // Resumes only if 0 < elapsed < 90000; for example, saved at T and now T+30000 gives a
        // timer of 60000 ms. A saved 0, an elapsed time of 90000 or more, or a negative elapsed
        // time from a clock moved back all fall through to a fresh, unstarted 90-second timer.
        if ((nowTime - settime) > 0 && (nowTime - settime) < 90000) {
            isCanGetCode = true;

            // 开启计数器
            count = new TimeCount(90000 - (nowTime - settime), 1000);
        } else {
            count = new TimeCount(90000, 1000);    //总时长 和 计时的时间间隔
        }

        // True only in the resume branch; otherwise the timer stays unstarted until a code is
        // actually sent.
        if (isCanGetCode) { // 上次倒计时尚未结束，继续计时
            count.start(); // 开始计时
        }
    }

    @Override
    protected void initView() {
        // Views are looked up first, because initData and the watchers use btn_code, et_mobile and
        // mCommit.
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        mEt_oldmobile = (EditText) findViewById(R.id.et_oldmobile);
        et_code = (EditText) findViewById(R.id.et_code);
        btn_code = (Button) findViewById(R.id.btn_getverify);
        mCommit = (Button) findViewById(R.id.btn_commit);
        mBack = (LinearLayout) findViewById(R.id.ln_back);

        TextView tv = (TextView) findViewById(R.id.tv_title);
        tv.setText("重新绑定快乐赚手机");

        // initData runs first so that count exists before any watcher or reply can use it.
        initData();
        initEvent();
        initListener();
    }

    @Override
    public void initPresenter() {

    }

    /**
     * 开始请求各项数据
     *
     * @param msgtype,要执行的操作
     */
    private void getData(final int msgtype, HashMap<String, Object> valuePairs) {
        // Sends the request through sendReqForLz with this activity and shows the wait dialog
        // until FinishAction. Flag 0 is a failure reported by nFailReason, flag 200 is parsed, and
        // any other flag gets a network toast; every path returns 0.
        try {
            NetworkManager.getInstance().sendReqForLz(msgtype, valuePairs,
                    this, new NetDataListener() {
                        @Override
                        public void StartAction() {
                            Global.showWaitDialog(ReBindMobileSetPsdForKLZActivity.this, true);
                        }

                        @Override
                        public int FinishAction(int iSuccessFlag, int nFailReason,
                                                HashMap<String, Object> response, HashMap<String, Object> inputData) {

                            Global.showWaitDialog(ReBindMobileSetPsdForKLZActivity.this, false);

                            // 请求失败
                            if (iSuccessFlag == 0) {
                                switch (nFailReason) {
                                    // Reason 1 gets the storage-space message, and every other
                                    // reason gets the generic network message.
                                    case 1:
                                        LogUtils.ShowToast(ReBindMobileSetPsdForKLZActivity.this,
                                                "sd卡剩余空间不足，请及时清理",
                                                Toast.LENGTH_LONG);
                                        break;

                                    default:
                                        LogUtils.ShowToast(ReBindMobileSetPsdForKLZActivity.this, "网络不给力, 请稍候重试!",
                                                Toast.LENGTH_LONG);
                                        break;
                                }
                                return 0;
                            }

                            if (response == null) {
                                LogUtils.ShowToast(ReBindMobileSetPsdForKLZActivity.this, "网络不给力, 请稍候重试",
                                        Toast.LENGTH_LONG);
                                return 0;
                            }

                            // 请求成功，处理数据
                            int state = 0;
                            String description = null;

                            if (iSuccessFlag == 200) {
                                // The reply is expected to hold its payload as a map under
                                // "result".
                                HashMap<String, Object> ret = (HashMap<String, Object>) response.get("result");

                                if (ret.containsKey("app_state")) {
                                    // The cast unboxes, so app_state must arrive as an Integer.
                                    state = (int) ret.get("app_state");
                                    if (state == 100) { // 有效返回
                                        if (msgtype == 342) {
                                            // The whole result map is saved to preferences before
                                            // the success message is posted.
                                            SPUtils.putHashMap(context, ret);

                                            description = ret.get("app_description") + "";

                                            Message msg = new Message();
                                            msg.what = 0;
                                            msg.obj = description;
                                            // Navigation and the login flag are handled in
                                            // handleMessage under what 0, with the server
                                            // description as the toast text.
                                            myHandler.sendMessage(msg);
                                        } else if (msgtype == 336) {

                                            Message msg = new Message();
                                            msg.what = 10;
                                            // what 10 starts a fresh 90-second countdown in the
                                            // handler.
                                            myHandler.sendMessage(msg);
                                        }
                                    } else if (ret.containsKey("app_state")) {
                                        SPUtils.putHashMap(context, ret);

                                        description = ret.get("app_description") + "";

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
            // An encoding failure is only printed; no toast appears, and the wait dialog is not
            // shown.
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
        if (count != null) {
            // Stops further ticks from touching btn_code after destroy; the saved timestamp stays,
            // so reopening can resume the countdown.
            count.cancel();
        }
        super.onDestroy();
    }

    /**
     * Both phone fields are read up front for either button, and only the code is checked for
     * emptiness; the numbers are sent exactly as typed.
     */
    public void myClick(View v) {
        HashMap<String, Object> valuePairs;

        String mobile = et_mobile.getText().toString();
        String oldmobile = mEt_oldmobile.getText().toString();

        switch (v.getId()) {
            case R.id.btn_getverify: // 获取验证码
                valuePairs = new HashMap<>(); // 存放交互参数
                valuePairs.put("app_captcha_stype", "bind");
                // The code is requested with type "bind" and sent to the old number, not the new
                // one.
                valuePairs.put("app_captcha_destination", oldmobile);

                getData(336, valuePairs);
                break;

            case R.id.btn_commit:
                String code = et_code.getText().toString();

                // The commit button is clickable only at 6 characters, but this check still stops
                // an empty code if the click arrives anyway.
                if ("".equals(code)) { // 验证码为空
                    et_code.requestFocus();
                    LogUtils.ShowToast(context, "请输入验证码", Toast.LENGTH_LONG);
                    return;
                }

                valuePairs = new HashMap<String, Object>();
                valuePairs.put("app_reset_oldmobile", oldmobile);
                valuePairs.put("app_reset_mobile", mobile);
                valuePairs.put("app_captcha", code);

                // Sends the old number, the new number and the code together; on state 100 the
                // handler logs the user in and opens MainActivity.
                getData(342, valuePairs);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.ln_back:
                // Opens MainActivity without finishing this activity.
                startActivity(new Intent(this, MainActivity.class));
                break;

            default:
                break;
        }
    }
}
