/*
 * Lets the user change their password. myClick checks that the three password fields are filled,
 * puts them in a map and passes it with request type 107 to getData. getData sends the map through
 * NetworkManager. The listener shows a wait dialog in StartAction, and FinishAction hides it and
 * sorts the reply by statusCode and then by the server's app_state. On app_state 100 the result
 * map is stored with SPUtils and app_description is posted to myHandler, which shows it and closes
 * the screen. App_state 203 or 205 clears stored data and opens LoginActivity; other codes show
 * app_description as an error toast.
 */
package com.prinovik.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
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

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

//修改密码
public class ModifyPsdActivity extends NewBaseActivity {
    /**
     * Old password, new password and its repeat. initView binds them, and it must have run before
     * myClick reads them.
     */
    private EditText et_old, et_new, et_new2;
    /**
     * The activity itself, kept so the anonymous handler and listener have a Context for toasts,
     * the wait dialog and intents.
     */
    private Context context = this;

    @Override
    protected int getLayoutId() {
        return R.layout.modify_psd;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so the
     * toast and finish posted from FinishAction run on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Only what 0 is handled. obj holds app_description, turned to text with "" + so a
                // null prints as "null", and then the screen closes.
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
        et_old = (EditText) findViewById(R.id.et_old);
        et_new = (EditText) findViewById(R.id.et_new);
        et_new2 = (EditText) findViewById(R.id.et_new2);
        final TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("修改密码");
        LinearLayout ln_back = (LinearLayout) findViewById(R.id.ln_back);
        // The back area only closes the screen; nothing is sent or stored.
        ln_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();//返回
            }
        });
    }

    /**
     * Sends one request of type msType carrying param and handles the reply in the listener below;
     * myClick is the only caller, with 107. The UnsupportedEncodingException declared by sendReq
     * is only printed here.
     */
    private void getData(final int msType, HashMap<String, Object> param) {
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
                            // The dialog opened in StartAction is hidden before any branch, so
                            // every return below leaves it closed.
                            Global.showWaitDialog(context, false);
                            // statusCode 0 is a failure before any reply. errorCode 1 gives the
                            // storage-space message and any other count the network message.
                            if (statusCode == 0) {
                                if (errorCode == 1) {
                                    LogUtils.ShowToast(context, "sd卡剩余空间不足，请及时清理", Toast.LENGTH_LONG);
                                } else {
                                    LogUtils.ShowToast(context, "网络不给力, 请稍候重试!", Toast.LENGTH_LONG);
                                }
                                return 0;
                            }

                            // Tested before the 200 branch so that response.get is not reached
                            // with a null response.
                            if (response == null) {
                                //联网失败
                                LogUtils.ShowToast(context, "网络不给力, 请稍候重试", Toast.LENGTH_LONG);
                                return 0;
                            }

                            // Only statusCode 200 reads "result". That map must exist and hold
                            // "app_state", or nothing further is shown.
                            if (statusCode == 200) {
                                //联网成功
                                HashMap<String, Object> hashForjson = (HashMap<String, Object>) response
                                        .get("result");
                                //应用层错误代码
                                if (hashForjson.containsKey("app_state")) {
                                    // The value is read as an Integer and widened to long for the
                                    // comparison with 100.
                                    long iAppState = (int) hashForjson.get("app_state");
                                    if (iAppState == 100) {
                                        // Only msType 107 has a success action; a 100 reply for
                                        // any other type shows nothing.
                                        switch (msType) {
                                            case 107:{
                                                //保存数据
                                                SPUtils.putHashMap(context, hashForjson);
                                                String app_description = "" + hashForjson.get("app_description");
                                                // The toast and finish are handed to myHandler
                                                // rather than done here.
                                                Message msg = new Message();
                                                msg.what = 0;
                                                msg.obj = app_description;
                                                myHandler.sendMessage(msg);
                                                break;
                                            }
                                        }
                                    } else if (hashForjson.containsKey("app_state")) {
                                        // The whole result map is stored even though app_state is
                                        // not 100, before the code is inspected.
                                        SPUtils.putHashMap(context, hashForjson);
                                        String app_description = ""
                                                + hashForjson.get("app_description");
                                        // app_state is read again through its text: an Integer 203
                                        // becomes "203" and then 203.
                                        int app_state = Integer
                                                .parseInt("" + hashForjson.get("app_state"));
                                        // For 203 or 205, stored data is cleared, this screen
                                        // finishes and LoginActivity starts, with finish called
                                        // first here.
                                        if (app_state == 203 || app_state == 205) {
                                            SPUtils.clearData(context);
                                            finish();
                                            startActivity(new Intent(context,
                                                    LoginActivity.class));
                                        } else {
                                            // Any other code, for example 300, only shows
                                            // app_description as an error toast and leaves the
                                            // screen open.
                                            LogUtils.ErrorToast(context, app_description);
                                        }
                                    }
                                }
                            } else {
                                //联网成功，但返回状态值不对
                                LogUtils.ShowToast(context, "网络不给力, 稍候请重试", Toast.LENGTH_LONG);
                            }
                            return 0;
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    //按钮点击事件
    public void myClick(View v) {
        // Only btn_commit is acted on; clicks from other views are ignored.
        if (v.getId() == R.id.btn_commit) {//修改密码
            // Fields are checked in the order old, new, repeat. The first empty one takes focus,
            // shows a toast and stops the submit. Only emptiness is checked, so a repeat that
            // differs from the new password is still sent.
            String old = et_old.getText().toString();
            if (old.equals("")) {
                et_old.requestFocus();
                LogUtils.ShowToast(context, "请输入 原密码", Toast.LENGTH_LONG);
                return;
            }
            String new1 = et_new.getText().toString();
            if (new1.equals("")) {
                et_new.requestFocus();
                LogUtils.ShowToast(context, "请输入新密码", Toast.LENGTH_LONG);
                return;
            }
            String new2 = et_new2.getText().toString();
            if (new2.equals("")) {
                et_new2.requestFocus();
                LogUtils.ShowToast(context, "请再次输入新密码", Toast.LENGTH_LONG);
                return;
            }
            // The three field texts go to the request under app_user_pwd_old, app_user_pwd_new and
            // app_user_pwd_new2.
            HashMap<String, Object> param = new HashMap<String, Object>();
            param.put("app_user_pwd_old", old);
            param.put("app_user_pwd_new", new1);
            param.put("app_user_pwd_new2", new2);
            // Type 107 is the value FinishAction's switch looks for on success.
            getData(107, param);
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
