/*
 * Lets the user set a trading password for the 快乐赚 account in two steps. A password that matches
 * the letter-and-digit rule unlocks the SMS code button, and a six-character code unlocks the
 * confirm button. Both network calls go through getData, with request code 336 to send the code
 * and 338 to submit the code and new password. Results are passed to myHandler, which either
 * closes the screen or starts the resend countdown. The countdown is shared across launches
 * through the "get_code_time_in_tranding" preference, so reopening within 90 seconds of sending a
 * code resumes the remaining wait.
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

/**
 * 设置快乐赚交易密码
 */
public class KLZTradingActivity extends NewBaseActivity implements View.OnClickListener {

    /**
     * Refers to this activity, like the inherited mContext; the two are used interchangeably for
     * toasts, preferences and the wait dialog.
     */
    private Context context = this;

    private LinearLayout mBack;
    /**
     * Resend countdown. initData always assigns it, so the cancel in myHandler and in onDestroy
     * has an object to act on even when no countdown is running.
     */
    private TimeCount count;
    private TextView mTv_modify;
    private TextView mTv_vertifaction_code;
    private EditText mEt_vertication;
    private EditText mEt_pwd;
    private TextView mTv_sure;
    private TextView mTv_phone_number;

    @Override
    protected void initView() {
        initData();
        SPUtils.putLong(mContext, "get_code_time_in_log", System.currentTimeMillis());
        TextView mTv_title = (TextView) findViewById(R.id.tv_title);
        mTv_title.setText("设置快乐赚交易密码");

        mBack = (LinearLayout) findViewById(R.id.ln_back);
        mTv_modify = (TextView) findViewById(R.id.tv_modify);
        mTv_sure = (TextView) findViewById(R.id.tv_sure);
        mEt_vertication = (EditText) findViewById(R.id.et_vertication);
        mTv_vertifaction_code = (TextView) findViewById(R.id.tv_vertifaction_code);
        mEt_pwd = (EditText) findViewById(R.id.et_pwd);
        mTv_phone_number = (TextView) findViewById(R.id.tv_phone_number);

        // Read again in onClick, so a number changed on the bind screens shows here only after the
        // screen is recreated.
        String app_my_mobile_lezhuan = SPUtils.getString(mContext, "app_my_mobile_lezhuan");

        // Only an 11-character value is masked, keeping the first three and last four characters:
        // 13812345678 becomes 138****5678. Anything else, including an empty value, shows 未绑定.
        if (!app_my_mobile_lezhuan.isEmpty() && app_my_mobile_lezhuan.length() == 11) {
            mTv_phone_number.setText(app_my_mobile_lezhuan.substring(0, 3) + "****" + app_my_mobile_lezhuan.substring(7));
        } else {
            mTv_phone_number.setText("未绑定");
        }

        //字母和数字组合, 长度6到16

        mEt_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The two lookaheads reject all-digit and all-letter input, so the password must
                // be ASCII letters and digits with at least one of each, 6 to 16 long. abc123
                // passes, abcdef and 123456 fail, and abc_123 fails on the underscore.
                if (editable.toString().matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$")) {
                    mTv_vertifaction_code.setBackgroundResource(R.drawable.klz_trading_btn_bg_red);
                    mEt_vertication.setFocusable(true);
                    mTv_vertifaction_code.setClickable(true);
                } else {
                    mTv_vertifaction_code.setBackgroundResource(R.drawable.klz_trading_btn_bg);
                    mEt_vertication.setFocusable(false);
                    mTv_vertifaction_code.setClickable(false);
                }
            }
        });

        mEt_vertication.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Confirm is enabled only at exactly six characters; typing a seventh or deleting
                // one disables it again.
                if (editable.length() == 6) {
                    mTv_sure.setClickable(true);
                    mTv_sure.setBackgroundResource(R.drawable.btn_r);
                } else {
                    mTv_sure.setClickable(false);
                    mTv_sure.setBackgroundResource(R.drawable.btn_g);
                }
            }
        });

        initlistener();

    }

    /**
     * Works out how long ago the last code was sent from the stored timestamp. If it was sent
     * 30000 ms ago, this builds a started 60000 ms timer. A stored 0, a send more than 90000 ms
     * ago or a negative offset from a clock set back all create a full 90000 ms timer that is not
     * started.
     */
    private void initData() {
        long time = SPUtils.getLongPreferences(KLZTradingActivity.this, "get_code_time_in_tranding");
        long time_offset = System.currentTimeMillis() - time;

        if (time_offset > 0 && time_offset < 90000) {
            count = new TimeCount(90000 - time_offset, 1000);
            count.start();
        } else {
            count = new TimeCount(90000, 1000);
        }
    }

    private void initlistener() {
        mBack.setOnClickListener(this);
        mTv_modify.setOnClickListener(this);
        mTv_vertifaction_code.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so the code button is disabled after it. It
        // stays disabled until the password watcher or the countdown's onFinish enables it.
        mTv_vertifaction_code.setClickable(false);
        mTv_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ln_back:
                finish();
                break;
            case R.id.tv_modify:
                String app_my_mobile_lezhuan = SPUtils.getString(mContext, "app_my_mobile_lezhuan");
                // A stored mobile value of "0" opens the bind screen; any other value opens the
                // rebind screen.
                if (app_my_mobile_lezhuan.equals("0")) {
                    startActivity(new Intent(mContext, BindMobileSetPsdForKLZActivity.class));
                } else {
                    startActivity(new Intent(mContext, ReBindMobileSetPsdForKLZActivity.class));
                }
                break;
            case R.id.tv_vertifaction_code:
                // Asks the server to text a code of type safety to the stored mobile number. The
                // countdown starts only once the server reports success, in myHandler case 2.
                HashMap<String, Object> code_map = new HashMap<>();
                code_map.put("app_captcha_stype", "safety");
                code_map.put("app_captcha_destination", SPUtils.getString(context, "app_my_mobile_lezhuan"));
                getData(336, code_map);
                break;
            case R.id.tv_sure:
                HashMap<String, Object> map = new HashMap<>();
                // The code and password go out exactly as typed; the watchers only gate the
                // buttons, and nothing else is checked here.
                map.put("app_captcha", mEt_vertication.getText().toString());
                map.put("app_user_pwd_new", mEt_pwd.getText().toString());
                getData(338, map);
                break;
        }
    }


    /**
     * Sends request_code with map through NetworkManager and shows a wait dialog until the
     * callback runs. Every path returns 0 and reports the outcome either as a direct toast or as a
     * myHandler message: 2 after a code is sent, 0 after the password is set, 10 for other server
     * states.
     */
    private void getData(int request_code, HashMap<String, Object> map) {
        try {
            NetworkManager.getInstance().sendReqForLz(request_code, map, KLZTradingActivity.this, new NetDataListener() {
                @Override
                public void StartAction() {
                    Global.showWaitDialog(context, true);
                }

                @Override
                public int FinishAction(int statusCode, int errorCode, HashMap<String, Object> response, HashMap<String, Object> params) {
                    Global.showWaitDialog(context, false);
                    // A zero statusCode means no usable response; an errorCode of 1 means the failure
                    // came from low storage space rather than the network.
                    if (statusCode == 0) {
                        if (errorCode == 1) {
                            LogUtils.ShowToast(context, "sd卡剩余空间不足，请及时清理", Toast.LENGTH_LONG);
                        } else {
                            LogUtils.ShowToast(context, "网络不给力, 请稍候重试!", Toast.LENGTH_LONG);
                        }
                        return 0;
                    }

                    if (response == null) {
                        LogUtils.ShowToast(context, "网络不给力, 请稍候重试", Toast.LENGTH_LONG);
                        return 0;
                    }
                    if (statusCode == 200) {
                        HashMap<String, Object> resultMap = (HashMap<String, Object>) response.get("result");
                        if (resultMap.containsKey("app_state")) {
                            // The description is read up front for the error toasts; app_state 100
                            // means success.
                            String description = resultMap.get("app_description") + "";
                            int state = (int) resultMap.get("app_state");
                            if (state == 100) {
                                if (request_code == 336) {
                                    // The server's seconds value is only logged; the countdown
                                    // always runs for 90000 ms.
                                    String app_captcha_seconds = resultMap.get("app_captcha_seconds") + "";
                                    LogUtils.LOG1(0, "发送绑定，重绑验证码成功" + "+" + app_captcha_seconds);
                                    Message message = new Message();
                                    message.what = 2;
                                    myHandler.sendMessage(message);
                                } else if (request_code == 338) {
                                    // The whole result map is written to preferences before the
                                    // success message closes the screen.
                                    SPUtils.putHashMap(context, resultMap);
                                    String app_description = resultMap.get("app_description") + "";
                                    Message message = new Message();
                                    message.what = 0;
                                    message.obj = app_description;
                                    myHandler.sendMessage(message);
                                }
                            } else {

                                if (resultMap.containsKey("app_state")) {
                                    SPUtils.putHashMap(context, resultMap);
                                    String ret = resultMap.get("app_state") + "";
                                    int state1 = Integer.parseInt(ret);
                                    // 203 shows the description as a plain toast and 205 as an
                                    // error toast. Any other state goes through myHandler as a
                                    // toast and leaves the screen open.
                                    if (state1 == 203) {
                                        LogUtils.ShowToast(context, description, Toast.LENGTH_LONG);
                                    } else if (state1 == 205) {
                                        LogUtils.ErrorToast(context, description);
                                    } else {
                                        String app_description = resultMap.get("app_description") + "";
                                        Message message = new Message();
                                        message.what = 10;
                                        message.obj = app_description;
                                        myHandler.sendMessage(message);
                                    }
                                }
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

    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    ToastUtils.show(context, (String) message.obj);
                    finish();
                    break;
                case 2:
                    // After a code is sent, the password field stops taking focus by touch, and
                    // the code field becomes focusable and shows its cursor.
                    mEt_pwd.setFocusableInTouchMode(false);
                    mEt_pwd.setSelected(false);
                    mEt_pwd.setCursorVisible(false);
                    mTv_vertifaction_code.setFocusable(false);
                    mEt_vertication.setFocusable(true);
                    mEt_vertication.setFocusableInTouchMode(true);
                    mEt_vertication.setCursorVisible(true);
                    LogUtils.ShowToast(mContext, "短信已发送，请注意查收", Toast.LENGTH_SHORT);
                    // The send time is stored so initData can resume this countdown if the screen
                    // is reopened within 90 seconds.
                    SPUtils.putLong(mContext, "get_code_time_in_tranding", System.currentTimeMillis());
                    // Cancelling first stops a resumed or earlier countdown from ticking alongside
                    // the new one.
                    count.cancel();
                    count = new TimeCount(90000, 1000);
                    count.start();
                    break;
                case 10:
                    String msg = (String) message.obj;
                    ToastUtils.show(context, msg);
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_klz_trading;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void onDestroy() {
        // Stops ticks from reaching the views after the activity is gone. The stored timestamp is
        // kept so a later launch can resume the wait.
        if (count != null) {
            count.cancel();
        }
        super.onDestroy();
    }

    /**
     * Drives the resend button. Each tick disables it again, and only onFinish re-enables it and
     * restores the resend label.
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            mTv_vertifaction_code.setText("重发验证码");
            mTv_vertifaction_code.setClickable(true);
            mTv_vertifaction_code.setTextColor(getResources().getColor(R.color.white));
            // With the stored time reset to 0, the next initData sees an offset far above 90000
            // and does not resume.
            SPUtils.putLong(mContext, "get_code_time_in_tranding", 0);
            mTv_vertifaction_code.setBackgroundResource(R.drawable.klz_trading_btn_bg_red);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mTv_vertifaction_code.setClickable(false);
            mTv_vertifaction_code.setTextColor(getResources().getColor(R.color.white));
            mTv_vertifaction_code.setBackgroundResource(R.drawable.klz_trading_btn_bg);
            // Integer division truncates the remaining time: 59400 ms shows 59秒后重发.
            mTv_vertifaction_code.setText(millisUntilFinished / 1000 + "秒后重发");
        }
    }
}
