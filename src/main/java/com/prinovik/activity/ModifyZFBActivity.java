/*
 * Lets the user edit a payout account number and real name. initView prefills the name from the
 * value stored under app_exchange_name, and it enables btn_commit only once the account text has
 * at least 10 characters. myClick checks that both fields are filled, hides the keyboard and
 * passes them with request type 122 to getData, which sends them through NetworkManager. On
 * app_state 100 the submitted account and name are stored with SPUtils, and app_description is
 * shown through myHandler before the screen closes. Codes 203 and 205 clear stored data and open
 * LoginActivity, and other codes show an error toast.
 */
package com.prinovik.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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

public class ModifyZFBActivity extends NewBaseActivity {
    /**
     * Account and name inputs, bound in initView; the account watcher uses the account text's
     * length to enable or disable btn_commit.
     */
    private EditText et_account, et_name;
    /**
     * Held as a field so the account watcher can change its clickability and background on each
     * edit.
     */
    private Button btn_commit;
    /**
     * The activity itself, kept so the anonymous handler, watchers and listener can reach a
     * Context.
     */
    private Context context = this;

    @Override
    protected int getLayoutId() {
        return R.layout.modify_zfb;
    }

    /**
     * Bound to the looper of the constructing thread; what 0 toasts obj as text and then finishes
     * the screen.
     */
    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    String tip = "" + msg.obj;
                    LogUtils.ShowToast(context, tip, Toast.LENGTH_SHORT);
                    finish();
                    break;
                }
            }
        }
    };

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        et_account = (EditText) findViewById(R.id.et_account);
        et_name = (EditText) findViewById(R.id.et_name);
        et_name.setFocusable(true);
        // Prefilled from the value stored under app_exchange_name, which the success path in
        // FinishAction writes, so a later visit shows the last name that was submitted
        // successfully.
        et_name.setText(SPUtils.getString(context, "app_exchange_name"));
        btn_commit = (Button) findViewById(R.id.btn_commit);
        final TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("修改支付宝账户");
        LinearLayout ln_back = (LinearLayout) findViewById(R.id.ln_back);
        // The back area only finishes the screen without sending anything.
        ln_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();//返回
            }
        });
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                et_name.getText().toString();
            }
        });
        et_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The threshold is 10 characters. A ninth character leaves btn_commit unclickable
                // with the btn_g background, a tenth makes it clickable with btn_r, and deleting
                // back to nine reverts it. Because this runs only on edits, the button keeps its
                // layout state until the first change.
                if (s.length() >= 10) {
                    btn_commit.setClickable(true);
                    btn_commit.setBackgroundResource(R.drawable.btn_r);
                } else {
                    btn_commit.setClickable(false);
                    btn_commit.setBackgroundResource(R.drawable.btn_g);
                }
            }
        });
    }

    /**
     * param is final because the success case reads it again inside the listener after the reply
     * arrives.
     */
    private void getData(final int msType, final HashMap<String, Object> param) {
        try {
            NetworkManager.getInstance().sendReq(msType, param, this,
                    new NetDataListener() {
                        @Override
                        public void StartAction() {
                            //开始联网
                            Global.showWaitDialog(context, true);
                        }

                        @Override
                        public int FinishAction(int statusCode,
                                                int errorCode,
                                                HashMap<String, Object> response,
                                                HashMap<String, Object> params) {
                            // The wait dialog from StartAction is hidden first, so it is closed on
                            // every path below.
                            Global.showWaitDialog(context, false);
                            // statusCode 0 with errorCode 1 gives the storage-space toast, and any
                            // other errorCode gives the network toast.
                            if (statusCode == 0) {
                                if (errorCode == 1) {
                                    LogUtils.ShowToast(context, "sd卡剩余空间不足，请及时清理", Toast.LENGTH_LONG);
                                } else {
                                    LogUtils.ShowToast(context, "网络不给力, 请稍候重试!", Toast.LENGTH_LONG);
                                }
                                return 0;
                            }

                            if (response == null) {
                                //联网失败
                                LogUtils.ShowToast(context, "网络不给力, 请稍候重试", Toast.LENGTH_LONG);
                                return 0;
                            }

                            // Only a 200 status goes on to read the "result" map and its
                            // app_state; any other status gives the network toast.
                            if (statusCode == 200) {
                                //联网成功
                                HashMap<String, Object> hashForjson = (HashMap<String, Object>) response
                                        .get("result");
                                //应用层错误代码
                                if (hashForjson.containsKey("app_state")) {
                                    // The value is read as an Integer and widened to long before
                                    // the comparison with 100.
                                    long iAppState = (int) hashForjson.get("app_state");
                                    if (iAppState == 100) {
                                        switch (msType) {
                                            // Only type 122 has a success action. The values
                                            // stored come from the request param rather than from
                                            // the reply, so SPUtils keeps exactly the account and
                                            // name the user submitted.
                                            case 122:{
                                                HashMap<String, Object> saveMap = new HashMap<String, Object>();
                                                saveMap.put("app_exchange_account",
                                                        param.get("app_exchange_account"));
                                                saveMap.put("app_exchange_name",
                                                        param.get("app_exchange_name"));
                                                // 保存数据
                                                SPUtils.putHashMap(context, saveMap);
                                                // Built with "" + so a missing description shows as
                                                // "null". The toast and finish are left to
                                                // myHandler.
                                                String app_description = "" + hashForjson.get("app_description");
                                                Message msg = new Message();
                                                msg.what = 0;
                                                msg.obj = app_description;
                                                myHandler.sendMessage(msg);
                                                break;
                                            }
                                        }
                                    } else if (hashForjson.containsKey("app_state")) {
                                        // The whole reply map is stored before the code is
                                        // examined, even on this non-success path.
                                        SPUtils.putHashMap(context, hashForjson);
                                        String app_description = ""
                                                + hashForjson.get("app_description");
                                        int app_state = Integer
                                                .parseInt("" + hashForjson.get("app_state"));
                                        // For 203 or 205, data is cleared and LoginActivity is
                                        // started before this screen finishes.
                                        if (app_state == 203 || app_state == 205) {
                                            SPUtils.clearData(context);
                                            startActivity(new Intent(context,
                                                    LoginActivity.class));
                                            finish();
                                        } else {
                                            // Any other code only shows the server's description
                                            // as an error toast, and the screen stays open.
                                            LogUtils.ErrorToast(context, app_description);
                                        }
                                    }
                                }
                            } else {
                                //联网成功，但返回状态值不对
                                LogUtils.ShowToast(context, "网络不给力, 稍候请重试", Toast.LENGTH_LONG);
                            }
                            // The listener returns 0 on every path.
                            return 0;
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    //按钮点击事件
    public void myClick(View v) {
        // Only the commit button is acted on.
        if (v.getId() == R.id.btn_commit) {
            // The account is checked first, then the name. An empty field takes focus, shows a
            // toast and stops the submit. The 10-character rule is applied only by the watcher,
            // not here.
            String account = et_account.getText().toString();
            if (account.equals("")) {
                et_account.requestFocus();
                LogUtils.ShowToast(context, "请输入支付宝账户", Toast.LENGTH_LONG);
                return;
            }
            String name = et_name.getText().toString();
            if (name.equals("")) {
                et_name.requestFocus();
                LogUtils.ShowToast(context, "请输入真实姓名", Toast.LENGTH_LONG);
                return;
            }
            // Hides the soft keyboard for the clicked view's window before the request goes out.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            HashMap<String, Object> param = new HashMap<String, Object>();
            param.put("app_exchange_account", account);
            param.put("app_exchange_name", name);
            // Type 122 is the value FinishAction's switch looks for on success.
            getData(122, param);
        }
    }

    @Override
    public void onResume() {
        // Only calls through to the base class.
        super.onResume();
    }

    //生命周期onPause
    @Override
    public void onPause() {
        // Only calls through to the base class.
        super.onPause();
    }
}
