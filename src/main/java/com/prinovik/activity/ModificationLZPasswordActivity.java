/*
 * Lets the user set a new account password, confirmed by an SMS code sent to the phone number
 * stored in preferences. Pressing the code button sends request 336. On success, handler case 10
 * records the send time under "get_code_time_in_bind" and starts a 90-second TimeCount that keeps
 * the button disabled. Pressing confirm checks the password format and the 6-character code, then
 * sends request 337. On success, case 0 shows the server's description and finishes the screen.
 * The stored send time is shared by initTime, the password watcher and TimeCount.onFinish, so the
 * lockout survives leaving and reopening the screen.
 */
package com.prinovik.activity;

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
import com.prinovik.base.NewBaseActivity;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.Global;
import com.prinovik.util.LogUtils;
import com.prinovik.util.SPUtils;
import com.prinovik.util.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**修改密码 - 修改的是快乐赚密码
 *
 */
public class ModificationLZPasswordActivity extends NewBaseActivity implements View.OnClickListener {

    /**
     * The activity itself, unlike the application context used elsewhere, so the wait dialog and
     * toasts are tied to this window.
     */
    private Context context = this;

    private TextView mTitle, mShowPhone, mModifyPhone, mGetVerify;

    private Button mSure;

    private LinearLayout mBack;

    private EditText mInputPw, mInputYzm;
    /**
     * Reloaded by every initData call; onClick treats the value "0" as no bound phone.
     */
    private String mobile;
    /**
     * Always assigned by initTime in initView, so handler case 10 can cancel it without a null
     * check.
     */
    private TimeCount count;

    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ToastUtils.show(context, (String) msg.obj);
                    finish();
                    break;

                case 10:
                    LogUtils.ShowToast(context, "短信已发送，请注意查收", Toast.LENGTH_SHORT);
                    // Persists the send moment so initTime and the password watcher can tell a
                    // lockout is running.
                    SPUtils.putLong(context, "get_code_time_in_bind", System.currentTimeMillis());
                    count.cancel();
                    // The old timer is cancelled first so that two timers never update the button
                    // at once; the new one runs 90 000 ms with 1-second ticks.
                    count = new TimeCount(90 * 1000, 1000);
                    count.start();
                    break;
            }
            return false;
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modification_lzpassword;
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Stops the ticks so onTick and onFinish no longer touch the views after destruction.
        if (count != null)
            count.cancel();
        super.onDestroy();
    }

    /**
     * 读取已绑定的手机号并刷新界面
     */
    private void initData() {
        mobile = SPUtils.getString(context, "app_my_mobile_lezhuan");
        // Masks an 11-character number: for example, 13812345678 becomes 138****5678 (the first 3
        // characters, four asterisks, then characters 7 onward).
        if (mobile.length() == 11)
            mShowPhone.setText(mobile.substring(0, 3) + "****" + mobile.substring(7));
        else
            mShowPhone.setText("手机未绑定");
        mTitle.setText("设置快乐赚密码");
    }

    private void initEvent() {
        mBack.setOnClickListener(this);
        mModifyPhone.setOnClickListener(this);
        mGetVerify.setOnClickListener(this);
        mSure.setOnClickListener(this);
        mInputPw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String password = editable.toString();
                // The lookaheads reject all-digit and all-letter input: "abc123" matches, while
                // "123456", "abcdef" and "ab12" (too short) fail.
                String regex = "" + "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$";//密码
                //是否输入正确开启或关闭按钮
                long elapsed = System.currentTimeMillis() - SPUtils.getLongPreferences(context, "get_code_time_in_bind");
                // The code button turns red only when the password is valid and no lockout is
                // active. A code sent 20 s earlier gives elapsed = 20 000, so the button stays
                // gray even for a valid password.
                if (password.matches(regex) && !(elapsed > 0 && elapsed < 90 * 1000)) {
                    mGetVerify.setClickable(true);
                    mGetVerify.setBackgroundResource(R.drawable.round_corner_red);
                } else {
                    mGetVerify.setClickable(false);
                    mGetVerify.setBackgroundResource(R.drawable.round_corner_gray_modify);
                }
            }
        });
        mInputYzm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only the length is checked, so any 6 characters enable the confirm button.
                int inputNumber = editable.length();
                //是否输入正确开启或关闭按钮
                if (inputNumber == 6)
                {
                    mSure.setClickable(true);
                    mSure.setBackgroundResource(R.drawable.btn_r);
                }
                else
                {
                    mSure.setClickable(false);
                    mSure.setBackgroundResource(R.drawable.btn_g);
                }
            }
        });
    }

    @Override
    protected void initView() {
        mTitle = (TextView) findViewById(R.id.tv_title);

        mBack = (LinearLayout) findViewById(R.id.ln_back);

        mInputPw = (EditText) findViewById(R.id.input_pw);
        mInputYzm = (EditText) findViewById(R.id.input_yzm);

        mShowPhone = (TextView) findViewById(R.id.show_phone);
        mModifyPhone = (TextView) findViewById(R.id.modify_phone);
        mGetVerify = (TextView) findViewById(R.id.btn_getverify);
        mSure = (Button) findViewById(R.id.sure);

        initData();
        initEvent();

        // Runs last, so count is set before any click or handler message can need it.
        initTime();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ln_back :
                finish();
                break;

            case R.id.modify_phone :
                /*
                 * 未绑定手机时进入绑定手机页面, 否则进入重新绑定页面
                 */
                if (mobile.equals("0")) {
                    startActivity(new Intent(context,BindMobileSetPsdForKLZActivity.class));
                } else {
                    startActivity(new Intent(context,ReBindMobileSetPsdForKLZActivity.class));
                }
                break;

            case R.id.btn_getverify :
                // Closes the keyboard so the toast and the countdown text are visible.
                hideSoftInput(mGetVerify.getWindowToken());
                HashMap data = new HashMap();
                data.put("app_captcha_stype", "pwd");
                // The stored mobile is sent as it is, even when it is "0" or not 11 characters
                // long.
                data.put("app_captcha_destination" , mobile);
                getData(336,data);
                break;

            case R.id.sure :
                String password = mInputPw.getText().toString();
                String regex = "" + "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$";//密码
                // Repeats the watcher's check, because the button can also be enabled by
                // TimeCount.onFinish without a format check.
                if (password.matches(regex)) {
                    String yzm = mInputYzm.getText().toString();// 验证码

                    if (yzm.length() != 6) {
                        ToastUtils.show(context, "请输入验证码");
                    } else {
                        HashMap param = new HashMap();
                        param.put("app_captcha",yzm);
                        // A password that passed the regex has no whitespace, so trim leaves it
                        // unchanged.
                        param.put("app_user_pwd_new", mInputPw.getText().toString().trim());
                        getData(337, param);
                    }
                } else {
                    ToastUtils.show(context, "密码格式错误");
                }
                break;

        }

    }

    /**网络请求获取数据
     * @param param
     */
    private void getData(final int msType,HashMap param) {

        try {
            NetworkManager.getInstance().sendReqForLz(msType, param, context, new NetDataListener() {
                @Override
                public void StartAction() {
                    // The wait dialog opens when the request starts; FinishAction closes it first
                    // on every path.
                    Global.showWaitDialog(context, true);
                }

                @Override
                public int FinishAction(int statusCode, int errorcode, HashMap<String, Object> data,HashMap<String, Object> m_data) {
                    // Status 0 means a network failure; error code 1 gets a storage-space toast,
                    // and every other code gets a generic retry toast.
                    Global.showWaitDialog(context, false);
                    if (statusCode == 0) {
                        /* 网络异常 */
                        switch (errorcode) {
                            case 1:
                                LogUtils.ShowToast(context, "sd卡剩余空间不足，请及时清理", Toast.LENGTH_LONG);
                                break;
                            default:
                                LogUtils.ShowToast(context, "网络不给力, 请稍候重试!", Toast.LENGTH_LONG);
                                break;
                        }
                        return 0;
                    }
                    if (data == null) {
                        LogUtils.ShowToast(context, "网络不给力, 请稍候重试", Toast.LENGTH_LONG);
                        return 0;
                    }
                    if (statusCode == 200) {
                        // A 200 response must carry a "result" map, and app_state must unbox as an
                        // Integer.
                        HashMap res = (HashMap) data.get("result");
                        if (res.containsKey("app_state")) {
                            if ((int) res.get("app_state") == 100) {
                                if(msType == 337) {// 修改密码成功
                                    // The whole result map is handed to SPUtils.putHashMap before
                                    // the success message is posted.
                                    SPUtils.putHashMap(context, res);
                                    String des = "" + res.get("app_description");
                                    Message msg = new Message();
                                    msg.what = 0;
                                    msg.obj = des;
                                    mHandler.sendMessage(msg);
                                }else if(msType == 336){
                                    //验证码发送成功
                                    Message msg = new Message();
                                    msg.what = 10;
                                    mHandler.sendMessage(msg);
                                }
                            } else {   // 修改失败
                                if (res.containsKey("app_state")) {
                                    SPUtils.putHashMap(context, res);
                                    String des = "" + res.get("app_description");
                                    // Failures of either request show the server's app_description
                                    // as an error toast.
                                    LogUtils.ErrorToast(context, des);
                                }
                            }
                        }
                    } else {
                        // Any status other than 0 or 200 shows a generic retry toast.
                        LogUtils.ShowToast(context, "网络不给力, 稍候请重试", Toast.LENGTH_LONG);
                    }
                    return 0;
                }
            });
        } catch (UnsupportedEncodingException e) {
            // If encoding fails, nothing is sent and no wait dialog is shown.
            e.printStackTrace();
        }
    }

    @Override
    public void initPresenter() {

    }
    /*
	 * 发送验证码按钮点击后可点击时间初始化
	 */
    private void initTime() {
        // Resumes the 90 s resend lockout across screen restarts. For example, a code sent 30 s
        // ago gives elapsed = 30 000, so the timer runs 60 000 ms. A stored 0 makes elapsed far above 90 000,
        // so a full-length timer is built but not started. elapsed > 0 skips timestamps later than now.
        long timelong = SPUtils.getLongPreferences(this, "get_code_time_in_bind");
        long elapsed = System.currentTimeMillis() - timelong;
        if (elapsed > 0 && elapsed < 90 * 1000) {
            // 倒计时重置
            count = new TimeCount(90 * 1000 - elapsed, 1000);
            count.start();
        } else
            count = new TimeCount(90 * 1000, 1000);
    }

    /* 这部分是处理验证码点击后设置短时间不可再次点击 */
    private class TimeCount extends CountDownTimer {
        /**
         * Each instance runs once; case 10 replaces it instead of restarting it.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Re-enables the button whatever the password field contains, and writes 0 so later
            // checks see the lockout as over.
            mGetVerify.setText("重发验证码");
            mGetVerify.setClickable(true);
            mGetVerify.setTextColor(getResources().getColor(R.color.white));
            SPUtils.putLong(context,"get_code_time_in_bind",0L);
            mGetVerify.setBackgroundResource(R.drawable.round_corner_red);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            mGetVerify.setClickable(false);
            mGetVerify.setTextColor(getResources().getColor(R.color.white));
            // Integer division drops the fraction: 45 300 ms left shows 45秒后重发.
            mGetVerify.setText(millisUntilFinished / 1000 + "秒后重发");
            mGetVerify.setBackgroundResource(R.drawable.round_corner_gray_modify);
        }
    }
}
