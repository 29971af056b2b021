/*
 * Rebinds the account's phone number. The stored number from SPUtils is shown masked, a
 * verification code is requested for it with request 0x0065, and the entered code is submitted
 * with request 0x0069. Replies from getData go to myHandler: what 10 starts a 90-second resend
 * countdown, and what 0 closes this screen and opens BindMobileActivity. The time of the last send
 * is kept under get_code_time_in_modify, so reopening the screen within the window resumes the
 * remaining countdown, and TimeCount resets it to 0 when it runs out.
 */
package com.prinovik.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
 * 重新绑定手机号
 */
public class ModifyMobileActivity extends NewBaseActivity {
    private EditText et_code,et_oldmobile;
    private Button btn_code;
    private String mobile;
    private Context context = this;
    /**
     * Countdown for the resend button; initData assigns one in both branches, and case 10 replaces
     * it with a fresh one.
     */
    private TimeCount count;
    private Button mCommit;
    private TextView mOnLine;
    /**
     * URI opened with ACTION_VIEW when the online view is tapped.
     */
    private String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=123456789&version=1";

    @Override
    protected int getLayoutId() {
        return R.layout.modify_mobile;
    }

    @Override
    public void initPresenter() {

    }
    private void initEvent() {
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Submit becomes clickable with the red background only at exactly six characters;
                // any other length makes it gray and unclickable.
                if (editable.length() == 6) {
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
        // This holds the stored send time, written in handler case 10 and reset to 0 by
        // TimeCount.onFinish.
        long get_code_time_in_modify = SPUtils.getLongPreferences(this, "get_code_time_in_modify");
        long time = System.currentTimeMillis()-get_code_time_in_modify;
        // The countdown resumes only if the last send was under 90 s ago; for example, a send
        // 30,000 ms ago gives a 60,000 ms timer. A stored 0 makes time the full current epoch, far
        // above 90000, so no timer starts.
        if(time>0&&time<90000){
            count = new TimeCount(90000-time, 1000);
            count.start();
        }else{
            // Otherwise a full-length timer is built but not started, so onDestroy always has one
            // to cancel.
            count = new TimeCount(90000,1000);
        }

    }

    @Override
    protected void initView() {

        et_code = (EditText)findViewById(R.id.et_code);
        et_oldmobile = (EditText)findViewById(R.id.et_oldMobile);
        btn_code = (Button)findViewById(R.id.btn_getverify);
        mCommit = (Button)findViewById(R.id.btn_commit);
        mOnLine = (TextView)findViewById(R.id.online);
        ((TextView) findViewById(R.id.tv_title)).setText("\u4fee\u6539\u7ed1\u5b9a\u624b\u673a");
        ((LinearLayout) findViewById(R.id.ln_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mobile = SPUtils.getString(context,"app_my_mobile");
        // Keeps the first three and the last four of eleven characters; for example, 12345678901
        // becomes 123****8901.
        if (mobile.length() >= 11) {
            et_oldmobile.setText(mobile.substring(0,3)+"****"+mobile.substring(7,11));
        }
        // The field is display-only; the full number stays in mobile.
        et_oldmobile.setFocusable(false);

        // initData runs after the views are found because a resumed TimeCount starts writing to
        // btn_code at once.
        initData();
        initEvent();

    }
    /**
     * 发送验证码倒计时
     */

    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//计时完毕时触发
            btn_code.setText("\u91cd\u53d1\u9a8c\u8bc1\u7801");
            btn_code.setClickable(true);
            btn_code.setTextColor(getResources().getColor(R.color.white));
            btn_code.setBackgroundResource(R.drawable.round_corner_red);
            // Zeroing the stored time keeps initData from resuming a countdown that has already
            // finished.
            SPUtils.putLong(context, "get_code_time_in_modify", 0);
        }
        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示

            // Each tick disables the button and shows whole seconds left by integer division; for
            // example, 45,300 ms shows 45.
            btn_code.setClickable(false);
            btn_code.setText(millisUntilFinished/1000+"\u79d2\u540e\u91cd\u53d1");
            btn_code.setTextColor(getResources().getColor(R.color.white));
            btn_code.setBackgroundResource(R.drawable.login_yz_btn_white);
        }
    }
    /**
     * 根据msgid和参数发送请求,并且在收到服务器的应答后进行结果处理
     */
    private void getData(int msgid, HashMap<String, Object> msgbody) {
        try {
            // StartAction shows the wait dialog and FinishAction hides it before handling the
            // reply.
            NetworkManager.getInstance().sendReq(msgid, msgbody, this, new NetDataListener() {
                @Override
                public int FinishAction(int statusCode,int errorCode, HashMap<String, Object> response,HashMap<String, Object> params) {
                    Global.showWaitDialog(context,false);
                    // statusCode 0 is handled without parsing; errorCode 1 selects one toast text,
                    // any other code a second one.
                    if (statusCode == 0) {
                        if(errorCode==1){
                            LogUtils.ShowToast(context,"sd\u5361\u5269\u4f59\u7a7a\u95f4\u4e0d\u8db3\uff0c\u8bf7\u53ca\u65f6\u6e05\u7406",Toast.LENGTH_LONG);
                        }else{
                            LogUtils.ShowToast(context,"\u7f51\u7edc\u4e0d\u7ed9\u529b, \u8bf7\u7a0d\u5019\u91cd\u8bd5!",Toast.LENGTH_LONG);
                        }
                        return 0;
                    }
                    if (response == null) {
                        LogUtils.ShowToast(context,"\u7f51\u7edc\u4e0d\u7ed9\u529b, \u8bf7\u7a0d\u5019\u91cd\u8bd5",Toast.LENGTH_LONG);
                        return 0;
                    }
                    if (statusCode == 200) {
                        HashMap<String,Object> result = (HashMap<String, Object>) response.get("result");
                        if(result.containsKey("app_state")) {
                            // app_state 100 is acted on per request: 0x0069 sends what 0, and
                            // 0x0065 reads app_captcha_seconds only for the log before sending
                            // what 10.
                            if (((Integer) result.get("app_state")).intValue() == 100) {
                                if(msgid==0x0069){//验证码重新绑定成功
                                    String str2 = "" + result.get("app_description");
                                    Message msg2 = new Message();
                                    msg2.what = 0;
                                    msg2.obj = str2;
                                    myHandler.sendMessage(msg2);
                                }else if(msgid==0x0065) {//发一条信息，待用户去绑定

                                    String str = "" + result.get("app_captcha_seconds");
                                    LogUtils.LOG1(0,"\u53d1\u9001\u7ed1\u5b9a\uff0c\u91cd\u7ed1\u9a8c\u8bc1\u7801\u6210\u529f+"+str);
                                    Message msg = new Message();
                                    msg.what = 10;
                                    myHandler.sendMessage(msg);
                                }
                            }else if (result.containsKey("app_state")) {
                                SPUtils.putHashMap(context,result);
                                String str = "" + result.get("app_description");
                                LogUtils.ErrorToast(context, str);
                            }
                        }
                    } else {
                        LogUtils.ShowToast(context,"\u7f51\u7edc\u4e0d\u7ed9\u529b, \u7a0d\u5019\u8bf7\u91cd\u8bd5",Toast.LENGTH_LONG);
                    }
                    return 0;
                }
                @Override
                public void StartAction() {
                    Global.showWaitDialog(context,true);
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击事件
     * @param v view对象
     */
    public void myClick(View v) {

        // Every click is refused while the stored mobile is empty, before checking which view was
        // tapped.
        if (mobile.equals("")) {
            LogUtils.ShowToast(context,"\u8bf7\u8f93\u5165\u539f\u6765\u7684\u624b\u673a\u53f7",Toast.LENGTH_LONG);
            et_oldmobile.requestFocus();
            return;
        }
        // The code is requested for the stored full number held in mobile.
        if (v.getId() == R.id.btn_getverify){

            HashMap<String, Object> verify = new HashMap<>();
            verify.put ("app_captcha_stype", "bindMobile");//类型
            verify.put ("app_captcha_destination", mobile);//绑定手机号
            getData(0x0065,verify);
        }else if (v.getId() == R.id.btn_commit){
            String code = et_code.getText().toString();
            if (code.equals("")) {
                et_code.requestFocus();
                LogUtils.ShowToast(context,"\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801",Toast.LENGTH_LONG);
                return;
            }
            HashMap<String, Object> rebind = new HashMap<>();
            rebind.put("app_captcha",code);//验证码
            // app_mobile is taken from et_oldmobile, so it is the masked form when the stored
            // number had 11 or more characters.
            rebind.put("app_mobile",et_oldmobile.getText().toString());//手机号码
            getData(0x0069,rebind);
        }else if (v.getId() == R.id.online){//点击跳转QQ
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl));
            startActivity(intent);
        }

    }

    /**
     * The handler is created on the main thread, so the network callback posts here to update
     * views and start timers.
     */
    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    String str_zhtx = msg.obj + ""; //修改绑定手机成功
                    LogUtils.ShowToast(context, str_zhtx, Toast.LENGTH_SHORT);
                    finish();
                    Intent intent2 = new Intent(context, BindMobileActivity.class);
                    startActivity(intent2);
                    break;
                case 10:
                    LogUtils.ShowToast(context,"\u77ed\u4fe1\u5df2\u53d1\u9001\uff0c\u8bf7\u6ce8\u610f\u67e5\u6536",Toast.LENGTH_SHORT);
                    // The send time is saved before the timer starts so a reopened screen can
                    // resume the countdown through initData.
                    SPUtils.putLong(context, "get_code_time_in_modify", System.currentTimeMillis());
                    count = new TimeCount(90000, 1000);
                    count.start();
                    break;
                default:
                    break;
            }
        }
    };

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
        // Cancelling stops onTick and onFinish from touching views and preferences after the
        // activity is gone.
        count.cancel();
        super.onDestroy();
    }

}
