/*
 * Lets the user bind a WeChat account for login and shows whether one is already bound. initView
 * and onResume read wechat_bind and wechat_nickname through SPUtils; when an account is bound,
 * they hide the authorise button and show the saved nickname. onResume repeats the check, so
 * binding state stored while the screen was in the background is shown on return. Tapping the
 * button runs bindwechat, which sends a snsapi_userinfo authorisation request through the WeChat
 * SDK, and nothing in this class reads that reply directly. getData sends a request; for type 322
 * with app_state 100, it stores the result and posts message 0, so myHandler marks the user logged
 * in and opens MainActivity.
 */
package com.prinovik.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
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
import com.prinovik.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 绑定微信登录页面,可判断用户是否已经绑定微信，可以发起微信授权绑定。
 */

public class StartAuthWechatActivity extends NewBaseActivity implements View.OnClickListener {

    private TextView mAuth;
    private LinearLayout mBack;
    /**
     * Recreated on every bindwechat call.
     */
    private IWXAPI api;
    private TextView mAuth_desc;
    private TextView mBind_desc;
    private Context mContext = this;
    private LinearLayout mBind_desc_area;
    private TextView mWechat_nickname;

    /**
     * Authorisation callbacks. On success the id is taken from unionid for WeChat and from uid for
     * any other platform, then written to the uid field; an empty id gets the failure toast
     * instead of the success text.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (platform == SHARE_MEDIA.WEIXIN){
                //微信
                uid = data.get("unionid");
            }
            else {
                //其他平台
                uid = data.get("uid");
            }
            // TextUtils.isEmpty treats a missing key, which gives null, the same as an empty
            // value.
            if (!TextUtils.isEmpty(uid)) {
                mAuth_desc.setText("恭喜绑定成功，您的微信号码是" + uid + "使用该微信号码可登录泡泡赚");
                Toast.makeText(mContext, "授权成功", Toast.LENGTH_SHORT).show();
            }
            else {
                Toast.makeText(mContext, "授权失败", Toast.LENGTH_SHORT).show();
            }
            // 只记录字段名,不记录令牌等敏感值
            Log.d("user info","user info:"+data.keySet().toString());
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(mContext, "获取信息失败", Toast.LENGTH_SHORT).show();
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(mContext, "获取信息取消", Toast.LENGTH_SHORT).show();
        }

    };

    /**
     * Message 0 follows a successful type-322 request: it sets ishaveloginded to true, toasts the
     * server description and replaces this screen with MainActivity. Message 11 shows obj and
     * opens MainActivity without touching the login flag.
     */
    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        // 重写消息处理函数
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    String obj = "" + msg.obj;
                    SPUtils.putBoolean(mContext,"ishaveloginded",true);
                    LogUtils.ShowToast(mContext, obj, Toast.LENGTH_SHORT);

                    Intent toMain = new Intent(mContext, MainActivity.class);
                    startActivity(toMain);
                    finish();
                    break;
                case 11:
                    LogUtils.ShowToast(mContext, msg.obj.toString(), Toast.LENGTH_SHORT);
                    startActivity(new Intent(mContext, MainActivity.class));
                    finish();
                    break;
            }
        }
    };

    private void initListener() {
        mBack.setOnClickListener(this);
        mAuth.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mBack = (LinearLayout) findViewById(R.id.ln_back);
        mBind_desc = (TextView) findViewById(R.id.tv_bind_desc);
        TextView title = (TextView) findViewById(R.id.tv_title);
        mBind_desc_area = (LinearLayout) findViewById(R.id.ll_bind_desc);
        mWechat_nickname = (TextView) findViewById(R.id.tv_nick_wechat_name);
        title.setText("绑定微信登录");
        mAuth_desc = (TextView) findViewById(R.id.tv_auth_desc);
        mAuth = (TextView) findViewById(R.id.tv_auth);

        // A stored wechat_bind of 1 means the account is already bound, so the authorise button is
        // hidden and the saved nickname is shown.
        if (SPUtils.getInt(mContext, "wechat_bind") == 1) {
            mAuth.setVisibility(View.GONE);
            mAuth_desc.setText("恭喜你！已成功绑定微信登录");
            mBind_desc_area.setVisibility(View.VISIBLE);
            mBind_desc.setVisibility(View.GONE);
            mWechat_nickname.setText(SPUtils.getString(mContext, "wechat_nickname"));
        }
        initListener();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_auth_wechat;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * 授权微信
     *
     */
    private void bindwechat() {
        // registerApp is called with the same app id before any request is sent.
        api = WXAPIFactory.createWXAPI(this, WXEntryActivity.WX_APP_ID, true);
        api.registerApp(WXEntryActivity.WX_APP_ID);
        // isWXAppInstalled decides whether the request is sent or the not-installed toast is
        // shown.
        if (api != null && api.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo";
            api.sendReq(req);
            // wechat_login is set to false only when a request was actually sent.
            SPUtils.putBoolean(this, "wechat_login", false);
        } else {
            Toast.makeText(this, "用户未安装微信", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        String nick_name = SPUtils.getString(mContext, "wechat_nickname");
        // The check needs both a non-empty saved nickname and wechat_bind equal to 1, which is
        // stricter than the check in initView.
        if (!TextUtils.isEmpty(nick_name) && SPUtils.getInt(mContext, "wechat_bind") == 1) {
            mBind_desc_area.setVisibility(View.VISIBLE);
            mAuth_desc.setText("恭喜你！已成功绑定微信登录");
            mBind_desc.setVisibility(View.GONE);
            mWechat_nickname.setText(SPUtils.getString(mContext, "wechat_nickname"));
            mAuth.setVisibility(View.GONE);
        }
        Log.i("weixin", "onResume: " + nick_name);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ln_back:
                finish();
                break;
            case R.id.tv_auth:
                bindwechat();
                break;
        }
    }
    private String uid;
    /**
     * 发送网络请求并处理返回结果
     */
    private void getData(int type, HashMap<String, Object> params) {
        try {
            NetworkManager.getInstance().sendReq(type, params, this, new NetDataListener() {
                @Override
                public void StartAction() {
                    Global.showWaitDialog(mContext, true);
                }

                @Override
                public int FinishAction(int errCode, int actionResult, HashMap<String, Object> response, HashMap<String, Object> params) {
                    Global.showWaitDialog(mContext, false);
                    if (errCode == 0) {
                        // 报错信息
                        if (actionResult == 1) {
                            LogUtils.ShowToast(mContext, "sd卡剩余空间不足，请及时清理", Toast.LENGTH_LONG);
                        } else {
                            LogUtils.ShowToast(mContext, "网络不给力, 请稍候重试!", Toast.LENGTH_LONG);
                        }
                        return 0;
                    }

                    if (response == null) {
                        // 调用报错
                        LogUtils.ShowToast(mContext, "网络不给力, 请稍候重试", Toast.LENGTH_LONG);
                        return 0;
                    }

                    if (errCode == 200) {

                        HashMap resMap = (HashMap) response.get("result");
                        if (resMap.containsKey("app_state")) {

                            if ((Integer) resMap.get("app_state") == 100) {


                                // Only request type 322 acts on success: the result map is stored
                                // and its description goes to myHandler as message 0.
                                if (type == 322) {
                                    SPUtils.putHashMap(mContext, resMap);
                                    String app_description = "" + resMap.get("app_description");
                                    Message message = new Message();
                                    message.what = 0;
                                    message.obj = app_description;
                                    myHandler.sendMessage(message);

                                }

                            } else {
                                //其他,报错
                                if (resMap.containsKey("app_state")) {
                                    // 存储返回信息,返回编码,描述
                                    SPUtils.putHashMap(mContext, resMap);

                                    String app_description = "" + resMap.get("app_description");
                                    LogUtils.ErrorToast(mContext, app_description);

                                }
                            }
                        }
                    } else {
                        LogUtils.ShowToast(mContext, "网络不给力, 稍候请重试", Toast.LENGTH_LONG);
                    }

                    return 0;
                }

            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }






    /**
     * 添加安卓自带的返回按钮事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the activity, and the key event is still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
