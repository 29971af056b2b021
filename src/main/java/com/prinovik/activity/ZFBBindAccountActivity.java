/*
 * Binds an Alipay account to the user's profile in three round trips. A tap on commit checks the
 * name and ID number, then asks the server (request 326) for auth data. That data is posted to
 * mHandler, which runs the Alipay SDK auth on a worker thread, and the auth result comes back
 * through the same handler. On success the auth code, name and ID number go out as request 121, or
 * as 122 when an account or auth code is already stored. A success response stores the account
 * details in shared preferences and closes the screen, while server states 203 and 205 clear
 * stored data and open login.
 */
package com.prinovik.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.AuthTask;
import com.prinovik.R;
import com.prinovik.alipay.AuthResult;
import com.prinovik.base.NewBaseActivity;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.EditCheckUtil;
import com.prinovik.util.Global;
import com.prinovik.util.LogUtils;
import com.prinovik.util.SPUtils;
import com.prinovik.util.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class ZFBBindAccountActivity extends NewBaseActivity {
    private Context context = this;
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    private static final int ORDER_INFO = 3;
    /**
     * The handler is created with the activity on the main thread, so network callbacks and the
     * auth thread post here to touch views. 0 shows a message, re-enables commit and closes the
     * screen; 10 shows a message and re-enables commit; ORDER_INFO starts the auth; SDK_AUTH_FLAG handles its
     * result.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Concatenating with "" turns a null obj into the text "null" instead of
                    // throwing.
                    String str = msg.obj + "";
                    ToastUtils.show(context, str);
                    mCommit.setClickable(true);
                    // Code 0 always ends the screen, whether it carries a success or a failure
                    // description.
                    finish();
                    break;
                case SDK_AUTH_FLAG:
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // resultStatus 为“9000”且result_code 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        // The code is kept in a field because the 121/122 response handler saves
                        // it under "auth" only after the server accepts it.
                        mAuth_code = authResult.getAuthCode();
                        HashMap<String, Object> map = new HashMap<>();
                        String IDCard = et_idCard.getText().toString();
                        String name = et_trueName.getText().toString();
                        map.put("app_exchange_name", name);
                        map.put("app_exchange_cardID", IDCard);
                        map.put("app_exchange_accountID", mAuth_code);
                        // A non-empty "collection_account" or "auth" preference selects request
                        // 122, and only when both are empty does the request go out as 121. Both
                        // responses then take the same success path in getData.
                        if ((!SPUtils.getString(context, "collection_account").isEmpty() || !SPUtils.getString(context, "auth").isEmpty()))
                            getData(122, map);
                        else
                            getData(121, map);
                    } else {
                        ToastUtils.show(context, "授权失败");
                        mCommit.setClickable(true);
                    }
                    break;
                case 10:
                    // Code 10 is sent only from the state-306 branch, whose text is built by
                    // string concatenation, so obj is never null here.
                    ToastUtils.show(context, msg.obj.toString());
                    mCommit.setClickable(true);
                    break;
                case ORDER_INFO:
                    // mOrderInfo is null when the 326 response had no app_return_data, so that
                    // case and an empty string both end the attempt and re-enable commit.
                    if (!TextUtils.isEmpty(mOrderInfo)) {
                        authV2(mOrderInfo);
                    } else {
                        ToastUtils.show(context, "授权失败");
                        mCommit.setClickable(true);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private Button mCommit;
    private String mAuth_code;
    private EditText et_trueName;
    private EditText et_idCard;
    private String mOrderInfo;

    /**
     * AuthTask.authV2 blocks until the Alipay auth flow returns, so it runs on a new thread and
     * hands its result map to mHandler as SDK_AUTH_FLAG rather than touching views itself.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void authV2(final String orderInfo) {
        Runnable authRunnable = new Runnable() {
            @Override
            public void run() {
                // 支付宝账户授权业务
                // 调用授权接口，获取授权结果
                AuthTask authTask = new AuthTask(ZFBBindAccountActivity.this);
                Map<String, String> result = authTask.authV2(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 异步调用
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("支付宝绑定");
        LinearLayout ln_back = (LinearLayout) findViewById(R.id.ln_back);
        ln_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_trueName = (EditText) findViewById(R.id.et_ture_name);
        et_idCard = (EditText) findViewById(R.id.et_id_card);
        mCommit = (Button) findViewById(R.id.btn_commit);
        et_idCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Commit is clickable and drawn with btn_r only while the current ID text passes
                // IDCardValidate, and each edit re-evaluates this. myClick checks again because
                // handler paths can make commit clickable regardless of the text.
                boolean flag = EditCheckUtil.IDCardValidate(s.toString());
                if (flag) {
                    mCommit.setClickable(true);
                    mCommit.setBackgroundResource(R.drawable.btn_r);
                } else {
                    mCommit.setClickable(false);
                    mCommit.setBackgroundResource(R.drawable.btn_g);
                }
            }
        });

    }

    @Override
    protected int getLayoutId() {
        // The base activity inflates this layout, whose view ids are looked up in initView.
        return R.layout.zfb_bind;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Whole-string match against three shapes: 15 digits, 18 digits, or 17 digits followed by a
     * lowercase x. For example "12345678901234567x" passes, while the same text ending in
     * uppercase X fails because the pattern is case-sensitive.
     */
    public boolean personIdValidation(String text) {
        String regx = "[0-9]{17}x";
        String reg1 = "[0-9]{15}";
        String regex = "[0-9]{18}";
        return text.matches(regx) || text.matches(reg1) || text.matches(regex);
    }

    /**
     * Sends request msType with map through NetworkManager. FinishAction sorts the outcome:
     * IOResult 0 is a transport failure, a null response is treated like it, 200 is decided by
     * app_state, and any other code only shows a retry toast. An UnsupportedEncodingException from
     * sendReq is only printed.
     */
    private void getData(int msType, HashMap<String, Object> map) {
        try {
            NetworkManager.getInstance().sendReq(msType, map, this, new NetDataListener() {
                @Override
                public int FinishAction(int IOResult, int StatusValue, HashMap<String, Object> response, HashMap<String, Object> msg) {
                    // The wait dialog opened in StartAction is hidden first, so every outcome
                    // below closes it.
                    Global.showWaitDialog(context, false);

                    if (IOResult == 0) {
                        if (StatusValue == 1) {
                            // StatusValue 1 alongside IOResult 0 is reported as low storage, and
                            // every other status as a network problem.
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
                    switch (IOResult) {
                        case 200:
                            // The payload sits under "result". State 100 means success, and the
                            // branch taken depends on msType, which the anonymous listener
                            // captures from the getData call.
                            HashMap<String, Object> result = (HashMap<String, Object>) response.get("result");
                            if (result.containsKey("app_state")) {
                                // The cast expects app_state to be stored as an Integer object.
                                int state = (int) result.get("app_state");
                                if (state == 100) {
                                    if (msType == 121) {

                                        // For a first bind, alipay_info, auth, the returned
                                        // account and name, and bind_alipay are all written before
                                        // the closing message is posted.
                                        SPUtils.putBoolean(context, "alipay_info", true);
                                        SPUtils.putString(context, "auth", mAuth_code);
                                        HashMap<String, Object> map1 = new HashMap<>();
                                        map1.put("app_exchange_account", result.get("app_exchange_account"));
                                        map1.put("app_exchange_name", result.get("app_exchange_name"));
                                        SPUtils.putHashMap(context, map1);
                                        SPUtils.putBoolean(mContext, "bind_alipay", true);

                                        String mess = result.get("app_description") + "";
                                        Message message = new Message();
                                        message.what = 0; //标志
                                        message.obj = mess;
                                        mHandler.sendMessage(message);
                                    } else if (msType == 326) {
                                        String mess = (String) result.get("app_description");
                                        // The handler reads the mOrderInfo field rather than
                                        // message.obj, so both are given the same value here.
                                        mOrderInfo = result.get("app_return_data") != null ? result.get("app_return_data") + "" : null;
                                        Message message = Message.obtain();
                                        message.obj = mOrderInfo;
                                        message.what = ORDER_INFO;
                                        mHandler.sendMessage(message);
                                    } else if (msType == 122) {

                                        // Request 122 writes the same preferences as 121, only in
                                        // a different order.
                                        SPUtils.putString(context, "auth", mAuth_code);
                                        SPUtils.putBoolean(context, "alipay_info", true);
                                        HashMap<String, Object> map1 = new HashMap<>();
                                        map1.put("app_exchange_account", result.get("app_exchange_account"));
                                        map1.put("app_exchange_name", result.get("app_exchange_name"));
                                        SPUtils.putHashMap(context, map1);
                                        SPUtils.putBoolean(mContext, "bind_alipay", true);
                                        String mess = result.get("app_description") + "";
                                        Message message = new Message();
                                        message.what = 0; //标志
                                        message.obj = mess;
                                        mHandler.sendMessage(message);
                                    }
                                } else {
                                    if (result.containsKey("app_state")) {
                                        // On any state other than 100, alipay_info is set to false
                                        // and the whole result map is written to preferences
                                        // through putHashMap.
                                        SPUtils.putBoolean(context, "alipay_info", false);
                                        SPUtils.putHashMap(context, result);
                                        String mess = result.get("app_description") + "";
                                        // Parsing the string form accepts app_state whether it
                                        // arrived as a number or as text. For example 306 keeps
                                        // the screen open with commit re-enabled, while 203 or 205
                                        // clears all stored data and opens login.
                                        int errorState = Integer.parseInt(result.get("app_state") + "");
                                        if (errorState == 203 || errorState == 205) {
                                            SPUtils.clearData(context);
                                            startActivity(new Intent(context, LoginActivity.class));
                                            finish();
                                        } else if (errorState == 306) {
                                            Message msg1 = new Message();
                                            msg1.what = 10;
                                            msg1.obj = mess;
                                            mHandler.sendMessage(msg1);
                                        } else {
                                            Message message = new Message();
                                            message.what = 0; //标志
                                            message.obj = mess;
                                            mHandler.sendMessage(message);
                                        }
                                    }
                                }
                            }
                            break;
                        default:
                            // A transport-level code other than 200 only shows a toast, and no
                            // handler message is posted.
                            LogUtils.ShowToast(context, "网络不给力, 稍候请重试", Toast.LENGTH_LONG);
                            break;
                    }

                    return 0;
                }

                @Override
                public void StartAction() {
                    // Called when the request starts, and paired with the hide at the top of
                    // FinishAction.
                    Global.showWaitDialog(context, true);
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles taps on btn_commit. The name must be non-empty and the ID number must pass
     * IDCardValidate before request 326, with exchange type 1 and the card number, asks the server
     * for the auth data.
     */
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                // An empty name stops here with focus moved to the name field, before the ID check
                // runs.
                if (et_trueName.getText().toString().equals("")) {
                    et_trueName.requestFocus();
                    LogUtils.ShowToast(context, "请输入真实姓名", Toast.LENGTH_LONG);
                    return;
                }
                boolean flag = EditCheckUtil.IDCardValidate(et_idCard.getText().toString());
                if (!flag) {
                    et_idCard.requestFocus();
                    LogUtils.ShowToast(context, "请正确输入身份证号码", Toast.LENGTH_LONG);
                    return;
                }
                ToastUtils.show(context, "正在拉起支付宝...");
                HashMap<String, Object> map = new HashMap<>();
                map.put("app_exchange_type", 1);
                map.put("app_exchange_cardID", et_idCard.getText().toString());
                // Only the ID number is sent at this stage, and the name is read again from its
                // field when the auth result arrives.
                getData(326, map);
                // Blocks repeated taps while the request and auth run; it is made clickable again
                // on auth failure, on empty auth data, on state 306, or just before the screen closes.
                mCommit.setClickable(false);
                break;
        }
    }

    /**
     * onResume and onPause only delegate to NewBaseActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
