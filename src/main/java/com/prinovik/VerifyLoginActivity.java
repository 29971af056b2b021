/*
 * Verifies an account by SMS code before it logs in. The account and password come from Intent
 * extras. btn_getverify sends request 101 for a login code, and btn_login sends request 103 with
 * account, password and code. FinishAction hands success to myHandler: message 10 records the send
 * time and starts a 90-second TimeCount that locks the resend button, and message 0 saves login
 * flags and opens WelcomeActivity. The send time is kept under "get_code_time_in", so reopening
 * the page within 90 seconds resumes the remaining countdown.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.prinovik.activity.WelcomeActivity;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.Global;
import com.prinovik.util.LogUtils;
import com.prinovik.util.SPUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class VerifyLoginActivity extends BaseActivity {
    private Context context = this;
    private Button btn_code;
    /**
     * Created in initData and replaced on each successful code send; onDestroy cancels it.
     */
    private TimeCount count;
    private EditText et_code;
    /**
     * The account from the Intent: it is shown on screen, used as the code destination and as
     * app_account, and saved as "useraccount" after login.
     */
    private String id;
    /**
     * Sent as app_pwd with the login request.
     */
    private String psd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verify_login);
        setTitleContent(true, false, "验证帐号");
        getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        initData();
        et_code = (EditText) findViewById(R.id.et_code);
        id = getIntent().getStringExtra("id");
        psd = getIntent().getStringExtra("psd");
        btn_code = (Button) findViewById(R.id.btn_getverify);
        TextView tv_account = (TextView) findViewById(R.id.tv_account);
        tv_account.setText(id);
    }

    private void initData() {
        // Elapsed time since the last code was sent. For example, a code sent 30 s ago gives
        // 30000, so a 60000 ms countdown resumes. After onFinish stores 0, the elapsed time is
        // huge and nothing resumes.
        long time = SPUtils.getLongPreferences(this, "get_code_time_in");
        long currentTime = System.currentTimeMillis() - time;
        // The lower bound skips resuming when the stored time is later than the current clock.
        if (currentTime > 0 && currentTime < 90 * 1000) {
            count = new TimeCount(90000 - currentTime, 1000);
            // This can run before btn_code is assigned because CountDownTimer delivers onTick
            // through a message, after onCreate has finished.
            count.start();
        } else {
            // This timer is left unstarted, so the resend button stays usable until a code is sent
            // successfully.
            count = new TimeCount(90000, 1000);// 第一个参数代表总时间,第二个参数代表间隔时间
        }


    }

    /**
     * 发送网络请求
     *
     * @param msType 接口名称
     * @param map    参数键值对
     */
    private void getData(final int msType, HashMap<String, Object> map) {
        try {
            NetworkManager.getInstance().sendReq(msType, map, VerifyLoginActivity.this, new NetDataListener() {
                @Override
                public void StartAction() {
                    Global.showWaitDialog(context,
                            true);
                }

                @Override
                public int FinishAction(int nR, int nState, HashMap<String, Object> strRes,
                                        HashMap<String, Object> queryData) {
                    // Closes the dialog that StartAction opened, before any branch runs.
                    Global.showWaitDialog(context, false);
                    if (nR == 0) { // 网络错误
                        if (nState == 1) { //sd卡不足  说明可能由于sd卡剩余空间不足，数据没有更新
                            LogUtils.ShowToast(context, "sd卡剩余空间不足，请及时清理", Toast.LENGTH_LONG);
                        } else {
                            LogUtils.ShowToast(context, "网络不给力, 请稍候重试!", Toast.LENGTH_LONG);
                        }
                    } else {
                        if (strRes == null) {
                            LogUtils.ShowToast(context, "网络不给力, 请稍候重试", Toast.LENGTH_LONG);
                        } else if (nR == 200) {// 操作成功
                            Object msg = strRes.get("result");
                            HashMap<String, Object> tmpMap = (HashMap<String, Object>) msg;
                            if (tmpMap.containsKey("app_state")) {
                                // The cast unboxes, so "app_state" must arrive as an Integer.
                                int flag = (int) tmpMap.get("app_state");
                                if (flag == 100) {
                                    if (msType == 103) {
                                        // On login success the whole result map, the token and the
                                        // account are saved before the handler moves on to the
                                        // welcome screen.
                                        SPUtils.putHashMap(context, tmpMap);
                                        SPUtils.putString(context, "token", tmpMap.get("app_token") + "");
                                        SPUtils.putString(context, "useraccount", id);
                                        String desc = tmpMap.get("app_description") + "";
                                        Message msg2 = new Message();
                                        msg2.what = 0;
                                        msg2.obj = desc;
                                        myHandler.sendMessage(msg2);
                                    } else if (msType == 101) {
                                        // The seconds value is only logged; the countdown always
                                        // restarts at a fixed 90000 ms.
                                        String time = tmpMap.get("app_captcha_seconds")+"";
                                        LogUtils.LOG1(0,"发送绑定，重绑验证码成功"+"+"+time);
                                        Message msg2 = new Message();
                                        msg2.what = 10;
                                        myHandler.sendMessage(msg2);
                                    }

                                } else {
                                    // For failure states, the result map is saved and the server
                                    // description is shown; the page stays open for another try.
                                    if (tmpMap.containsKey("app_state")) {
                                        SPUtils.putHashMap(context, tmpMap);
                                        String desc = tmpMap.get("app_description") + "";
                                        Integer.parseInt(tmpMap.get("app_state") + "");
                                        LogUtils.ErrorToast(context, desc);
                                    }
                                }
                            }
                        } else {
                            LogUtils.ShowToast(context, "网络不给力, 稍候请重试", Toast.LENGTH_LONG);
                        }
                    }
                    // Every path returns 0.
                    return 0;
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }



    /**
     * 实现倒计时
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            btn_code.setText("重发验证码");
            btn_code.setClickable(true);
            btn_code.setTextColor(getResources().getColor(R.color.white));
            SPUtils.putLong(context, "get_code_time_in", 0L);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // For example, 61500 ms left shows "61秒后重发", since the division drops the fraction.
            btn_code.setClickable(false);
            btn_code.setTextColor(getResources().getColor(R.color.gray));
            btn_code.setText(millisUntilFinished / 1000 + "秒后重发");
        }
    }


    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 处理用户的信息
            switch (msg.what) {
                case 0:// 登录成功
                    String desc = "" + msg.obj;
                    LogUtils.ShowToast(context, desc, Toast.LENGTH_SHORT);
                    // These flags mark that an account exists and has logged in on this phone, for
                    // other screens to read.
                    SPUtils.putBoolean(context, "isregister", true);//表示该手机已经存在账号
                    SPUtils.putBoolean(context, "ishaveloginded", true);//表示该手机已经登录过了
                    Intent intent = new Intent(context,WelcomeActivity.class);
                    intent.putExtra("number",id);
                    startActivity(intent) ;
                    finish();
                    break;
                case 10:// 获取验证码成功
                    LogUtils.ShowToast(context, "短信已发送，请注意查收", Toast.LENGTH_SHORT);
                    // Saving the time before restarting lets a reopened page resume the countdown.
                    // Cancelling the old timer first stops two timers from updating the button.
                    SPUtils.putLong(context, "get_code_time_in", System.currentTimeMillis());
                    count.cancel();
                    count = new TimeCount(90000, 1000);
                    count.start();
                    break;
            }
        }


    };

    /**
     * 获取验证码或用验证码登录
     *
     * @param v
     */
    public void myClick(View v) {
        switch (v.getId()) {
            case R.id.btn_getverify:// 获取验证码
                HashMap<String, Object> map2 = new HashMap<String, Object>();
                // Asks for a login-type code sent to the account in id.
                map2.put("app_captcha_stype", "login");
                map2.put("app_captcha_destination", id);
                getData(101, map2);
                break;
            case R.id.btn_login:
                String code = et_code.getText().toString();
                // An empty code stops here with a toast, and focus returns to the field.
                if (code.equals("")) {
                    LogUtils.ShowToast(context, "请输入验证码", Toast.LENGTH_LONG);
                    et_code.requestFocus();
                    return;
                }
                // Hides the keyboard before the request so that the wait dialog is not covered.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("app_account", id);
                map.put("app_pwd", psd);
                map.put("app_captcha", code);
                getData(103, map);
                break;
        }

    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops later onTick or onFinish calls from touching the button and preferences
        // after the activity is gone.
        if (count != null) {
            count.cancel();
        }
        super.onDestroy();
    }

}
