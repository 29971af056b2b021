/*
 * Signs a user in by phone number and SMS code, by WeChat, or through a third-party authorization
 * callback. Clicks build parameter maps for getData, whose request code picks the server action
 * (101 sends a code, 103 is phone login, 100 is third-party login). Its network callback stores
 * the returned user fields through SPUtils and posts a message to myHandler, which starts the
 * countdown (2), opens WelcomeActivity (0), or opens the bind or main screen and finishes (10).
 * initView looks up the views before initData, initListener and initEvent use them. A TimeCount,
 * resumed from a stored send time, keeps the send-code button locked for 90 seconds.
 */
package com.prinovik.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.prinovik.R;
import com.prinovik.base.MainActivity;
import com.prinovik.base.NewBaseActivity;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.AppUtils;
import com.prinovik.util.CheckPhoneUtil;
import com.prinovik.util.Global;
import com.prinovik.util.KeyboardUtils;
import com.prinovik.util.LogUtil;
import com.prinovik.util.LogUtils;
import com.prinovik.util.SPUtils;
import com.prinovik.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 手机号登录界面
 * 支持验证码登录和微信登录
 */
public class LoginActivity extends NewBaseActivity implements View.OnClickListener, IIdentifierListener {
    private static final String TAG = "LoginActivity";
    private Context context = this;
    private Oauth2AccessToken mAccessToken;
    private AuthInfo mAuthInfo;
    private IWXAPI api;

    private LinearLayout mLogin_page;
    private TextView mService;
    private CheckBox mXb_checkbox;
    private Button mCode;
    private Button mLogin;
    private LinearLayout mLogin2;
    private TextView tv_kf;
    private EditText et_account;
    private EditText et_code;
    private String mApp_mobile;
    private String account;
    private AlertDialog mAlert;
    /**
     * Current send-code countdown; initData always sets it, and case 2 of myHandler replaces it.
     */
    private TimeCount count;
    private boolean isChecked;
    /**
     * Third-party user id from the latest authorization, set in umAuthListener before the login
     * request.
     */
    private String uid;
    private static final int REQUST = 0x001;
    private String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=123456789&version=1";
    /**
     * Created during construction on the main thread, so the network callback hands all screen
     * changes to it by message. A what of 0 is a phone login result, 10 a third-party login result
     * and 2 a sent SMS code.
     */
    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    // obj carries the server's app_description, which becomes the toast text.
                    String description = "" + msg.obj;
                    LogUtils.ShowToast(context, description, Toast.LENGTH_SHORT);
                    // 标记已经登陆过
                    SPUtils.putBoolean(context, "isregister", true);
                    // Both flags mark the device as logged in; initView reads isregister to skip
                    // the agreement dialog next time.
                    SPUtils.putBoolean(context, "ishaveloginded", true);
                    // This case leaves LoginActivity in the back stack, unlike case 10, which
                    // finishes it.
                    Intent intent = new Intent(context, WelcomeActivity.class);
                    startActivity(intent);
                    break;
                case 10:
                    SPUtils.putBoolean(context, "isregister", true);
                    SPUtils.putBoolean(context, "ishaveloginded", true);
                    // app_my_mobile is written by the account field's watcher whenever that field
                    // reaches 11 characters, and an empty value sends the user to the bind screen.
                    if (TextUtils.isEmpty(SPUtils.getString(context, "app_my_mobile"))) {
                        // 没绑定手机号就跳转到绑定页
                        startActivity(new Intent(context, BindMobileHadActivity.class));
                    }else {
                        // 绑定过，跳转首页
                        Intent intentMain = new Intent(LoginActivity.this, MainActivity.class);
                        intentMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intentMain);
                    }
                    // Finishing removes this screen, so going back from the next screen does not
                    // return here.
                    finish();
                    break;
                case 2:
                    // Once the SMS is sent, the account field stops taking input and the code
                    // field becomes focusable.
                    et_account.setFocusableInTouchMode(false);
                    et_account.setSelected(false);
                    et_account.setCursorVisible(false);
                    mCode.setFocusable(false);
                    et_code.setFocusable(true);
                    et_code.setFocusableInTouchMode(true);
                    mCode.setTextColor(getResources().getColor(R.color.white));
                    LogUtils.ShowToast(context, "短信已发送，请注意查收", Toast.LENGTH_SHORT);
                    // 防止刷新的时间同步
                    SPUtils.putLong(context, "get_code_time_in_log", System.currentTimeMillis());
                    // The old timer is cancelled first, since initData always creates one, so two
                    // countdowns never update the button at once; the new one runs the full 90 s
                    // with 1 s ticks.
                    count.cancel();
                    count = new TimeCount(90000, 1000);
                    count.start();
                    break;
            }
        }
    };
    private String[] requiredPermissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };
    private static final int REQUEST_CODE_SETTING = 101;
    // 权限监听
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // 成功
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 失败
            if (AndPermission.hasAlwaysDeniedPermission(LoginActivity.this, deniedPermissions)) {
                // 这里使用一个Dialog展示没有这些权限应用程序无法继续运行，询问用户是否去设置中授权。
                AndPermission.defaultSettingDialog(LoginActivity.this, REQUEST_CODE_SETTING)
                        .setTitle("权限申请失败")
                        .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                        .setPositiveButton("好，去设置").show();
            }
        }
    };

    private boolean oneKey = true;
    private boolean helpself = true;

    //第三方登录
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
            // WeChat is keyed by unionid and other platforms by uid; a missing key gives null and
            // the empty-id branch below.
            if (platform == SHARE_MEDIA.WEIXIN) {
                uid = data.get("unionid");
            } else {
                uid = data.get("uid");
            }

            if (!TextUtils.isEmpty(uid)) {
                String app_recomcode = SPUtils.getString(mContext, "app_regcode");
                // The stored referral code, the platform id and the platform enum's string form
                // are sent with request code 100, whose success posts message 10.
                HashMap<String ,Object>mHashMap = new HashMap();
                mHashMap.put("app_recomcode",app_recomcode);
                mHashMap.put("openID",uid);
                mHashMap.put("platform",""+platform);
                getData(100, mHashMap);
                // This toast reports only the authorization; the login result arrives later
                // through getData.
                Toast.makeText(mContext, "授权成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, "暂无法使用该登录方式", Toast.LENGTH_SHORT).show();
            }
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
            Toast.makeText(getApplicationContext(), "获取信息取消", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Wires the clickable views to onClick, which dispatches on view id. The agreement checkbox
     * decides whether the login button can be clicked and whether it shows the red or the gray
     * background.
     */
    private void initListener() {
        // 登陆按钮1
        mLogin.setOnClickListener(this);
        tv_kf.setOnClickListener(this);
        // 登陆按钮2
        mLogin2.setOnClickListener(this);
        // 服务协议
        mService.setOnClickListener(this);
        // 验证码
        mCode.setOnClickListener(this);
        mXb_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The code field's watcher in initEvent sets the same button state, so whichever
                // event fires last decides, e.g. checking the box again enables login with any
                // code length.
                if (isChecked) {
                    mLogin.setClickable(true);
                    mLogin.setBackgroundResource(R.drawable.btn_r);
                } else {
                    mLogin.setClickable(false);
                    mLogin.setBackgroundResource(R.drawable.btn_g);
                }

            }
        });
    }

    /**
     * The send-code button is enabled once the account field holds 11 characters, and login once
     * the code field holds 6 and the box is checked.
     */
    private void initEvent() {
        // 当账号的EditText改变时触发
        et_account.addTextChangedListener(new TextWatcher() {
            /**
             * 在数据改变前调用。 s是EditText的现有数据。
             *
             * @param s
             * @param start 表示从哪个位置输入数据
             * @param count 将被替换的文本长度
             * @param after 文本变化后插入的文本长度。
             */
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


                // This reads the text before the change, so it reacts to the old value;
                // afterTextChanged repeats the enabling for the new value.
                if (et_account.getText().toString().length() == 11) {
                    mCode.setClickable(true);
                    mCode.setSelected(true);
                    mCode.setBackgroundResource(R.drawable.login_yz_btn_gray);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            /**
             * 数据改变后调用。
             * @param s 此参数表示输入的所有数据（不是增量数据）。
             */
            @Override
            public void afterTextChanged(Editable s) {
                // A length of 11 is the only test for a phone number here; at that length the
                // number is also saved and the keyboard hidden.
                if (et_account.getText().toString().length() == 11) {
                    mCode.setClickable(true);
                    mCode.setSelected(true);
                    mCode.setBackgroundResource(R.drawable.login_yz_btn_gray);
                    mCode.setTextColor(getResources().getColor(R.color.white));

                    // 手机号储存
                    SPUtils.putString(mContext, "app_my_mobile", s.toString());
                    KeyboardUtils.hideSoftInput(LoginActivity.this);
                    et_code.setFocusable(true);

                } else {
                    // Any other length turns the send-code button off and back to the white
                    // background.
                    mCode.setClickable(false);
                    mCode.setSelected(false);
                    mCode.setBackgroundResource(R.drawable.login_yz_btn_white);

                }
            }
        });
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Six characters with the agreement box checked is the only state that turns the
                // login button on here.
                if (s.length() == 6 && mXb_checkbox.isChecked()) {
                    KeyboardUtils.hideSoftInput(LoginActivity.this);

                    mLogin.setClickable(true);
                    mLogin.setBackgroundResource(R.drawable.btn_r);
                } else {

                    mLogin.setClickable(false);
                    mLogin.setBackgroundResource(R.drawable.btn_g);
                }
            }
        });


    }

    /**
     * Refills the saved phone number and resumes any send-code wait left from an earlier visit, so
     * leaving and reopening the screen does not reset the 90 seconds.
     */
    private void initData() {
        //从缓存中读取手机号
        mApp_mobile = SPUtils.getString(this, "app_my_mobile");
        // Only a stored number of exactly 11 characters is refilled and turns on the send button.
        if (mApp_mobile.length() == 11) {
            et_account.setText(mApp_mobile);

            mCode.setClickable(true);
            mCode.setTextColor(getResources().getColor(R.color.white));
            mCode.setBackgroundResource(R.drawable.round_corner_red);
        }


        // 判断上一次请求验证码是否在90秒之内，避免退出登录再进入后重新计时
        long get_code_time = SPUtils.getLongPreferences(this, "get_code_time_in_log");
        // Milliseconds since the last send, e.g. sent 30000 ms ago resumes a 60000 ms countdown. A
        // stored 0 gives a huge value and a send time in the future gives a negative one, so
        // neither starts a countdown.
        long time = System.currentTimeMillis() - get_code_time;
        if (time > 0 && time < 90000) {
            count = new TimeCount((90000 - time), 1000);
            count.start();
        } else {
            // The full-length timer is created but not started, which keeps count non-null for the
            // cancel in myHandler's case 2.
            count = new TimeCount(90000, 1000);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 发送验证码
            case R.id.btn_getverify:
                HashMap<String, Object> map = new HashMap<>();
                // 发送验证码信息
                map.put("app_captcha_stype", "login");// 此参数为login
                map.put("app_captcha_destination", et_account.getText().toString());// 传进的手机号码
                // Request code 101 asks the server for a code; success posts message 2, which
                // starts the countdown.
                getData(101, map);
                break;


            case R.id.btn_login:
                account = et_account.getText().toString();

                // Hiding the keyboard through the decor view's window token works whichever field
                // has focus.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                String app_recomcode = SPUtils.getString(this, "app_regcode");
                HashMap<String, Object> mapRegcode = new HashMap<>();
                // 登录信息
                mapRegcode.put("app_recomcode", app_recomcode);
                mapRegcode.put("app_mobile", account);
                mapRegcode.put("app_captcha", et_code.getText().toString());
                // Request code 103 is the phone login; success stores the profile and posts
                // message 0.
                getData(103, mapRegcode);
                break;
            case R.id.tv_kf:
                // Opens the customer service chat link with whatever app handles its scheme.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl)));
                break;

            case R.id.tv_service:
                activeDialog();
                break;
            case R.id.tv_onekey:
                bindwechat();
                break;
            default:
                break;
        }
    }

    /**
     * 微信登陆
     */
    private void bindwechat() {
        // The API object is created and registered on every tap. wechat_login is set only after
        // the request is sent, and only when WeChat is installed.
        api = WXAPIFactory.createWXAPI(this, WXEntryActivity.WX_APP_ID, true);
        api.registerApp(WXEntryActivity.WX_APP_ID);
        if (api != null && api.isWXAppInstalled()) {

            // send oauth request
            SendAuth.Req req = new SendAuth.Req();
            // The scope asks for the user's profile; the state value is sent back with the
            // authorization response.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo";
            api.sendReq(req);
            SPUtils.putBoolean(context, "wechat_login", true);
        } else {
            Toast.makeText(this, "用户未安装微信", Toast.LENGTH_SHORT).show();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 获取OAID
    ///////////////////////////////////////////////////////////////////////////
    private int initMdidSdk(Context context) {
        // This activity is the listener, so the ids arrive asynchronously in OnSupport; initView
        // does not use the returned result code.
        return MdidSdkHelper.InitSdk(context, true, this);
    }

    /**
     * OAID获取结果回调
     *
     * @param support
     * @param idSupplier
     */
    @Override
    public void OnSupport(boolean support, IdSupplier idSupplier) {
        // A null supplier means no ids are available, so nothing is stored.
        if (idSupplier == null) {
            return;


        }
        String oaid = idSupplier.getOAID();
        final String vaid = idSupplier.getVAID();
        final String aaid = idSupplier.getAAID();

        // Only the OAID is stored, under android_q_oaid; the builder below gathers all three ids
        // with the support flag.
        SPUtils.putString(context, "android_q_oaid", oaid);


        StringBuilder builder = new StringBuilder();
        builder.append("support: ").append(support ? "true" : "false").append("\n");
        builder.append("OAID: ").append(oaid).append("\n");
        builder.append("VAID: ").append(vaid).append("\n");
        builder.append("AAID: ").append(aaid).append("\n");
        LogUtil.dTag("oaid", oaid);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.phone_login;
    }

    /**
     * Sets up in a fixed order: the agreement dialog if never logged in, the OAID request on
     * Android 10 and up, the view lookups, the emulator exit on older Android, the permission
     * request, and last initData, initListener and initEvent, which all need the views found here.
     */
    @Override
    protected void initView() {
        // 设置透明状态栏
        if (isImmersionBarEnabled())
            initImmersionBar();

        // 未登录过时弹出服务协议
        if (!SPUtils.getBoolean(this, "isregister")) {
            // Shown until a successful login sets isregister; its decline button exits the app.
            activeDialog();
        }
        // Android Q获取OAID
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The ids arrive later through OnSupport, not before the views below are set up.
            initMdidSdk(context);
        }
        mLogin_page = (LinearLayout) findViewById(R.id.login_page);
        mService = (TextView) findViewById(R.id.tv_service);
        mXb_checkbox=(CheckBox)findViewById(R.id.xb_checkbox);
        // Checked by default, so the login button starts enabled and the agreement counts as
        // accepted until the user unchecks it.
        mXb_checkbox.setChecked(true);
        // 验证码
        mCode = (Button) findViewById(R.id.btn_getverify);
        // 登陆的按钮
        mLogin = (Button) findViewById(R.id.btn_login);
        mLogin2 = (LinearLayout) findViewById(R.id.tv_onekey);

        tv_kf = (TextView) findViewById(R.id.tv_kf);
        // 账号
        et_account = (EditText) findViewById(R.id.et_account);

        et_code = (EditText) findViewById(R.id.et_psd);

        // Android 10及以上不需要检测模拟器
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // 模拟器检测
            if (CheckPhoneUtil.checkIsNotRealPhone() || CheckPhoneUtil.checkPipes() || CheckPhoneUtil.notHasBlueTooth() || CheckPhoneUtil.notHasLightSensorManager(context)) {// 有一项命中即视为模拟器
                //证明在模拟器上运行
                //关闭应用
                System.exit(0);
            }
        }

        // 动态申请权限
        // 检查权限
        if (!AndPermission.hasPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA)) {//申请是否需要权限
            AndPermission.with(this)
                    .requestCode(100)
                    .permission(Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                    .send();
        }
        // These three calls must follow the findViewById calls above, because they read and wire
        // those views.
        initData();
        initListener();
        initEvent();
    }

    /**
     * Shows the service agreement page in a WebView inside a dialog at 90% of the screen.
     * Declining exits the app and agreeing just closes the dialog; a tap outside or back also
     * closes it without exiting.
     */
    private void activeDialog() {
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        View view = getLayoutInflater().inflate(R.layout.active_dialog_service, null);
        WebView webView = view.findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        settings.setTextZoom(100);//设置字体大小
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setDomStorageEnabled(true);
        webView.loadUrl("http://rules.example/index/rules");
        mAlert = new AlertDialog.Builder(this, R.style.Redbag_theme).create();
        TextView tv_sure_dialog = view.findViewById(R.id.tv_sure_dialog);
        TextView tv_not_sure = view.findViewById(R.id.tv_not_sure);


        tv_not_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the app exits, so no window is left open while the
                // app shuts down.
                mAlert.cancel();
                mAlert.dismiss();
                AppUtils.exitApp();
            }
        });
        tv_sure_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlert.dismiss();
            }
        });
        mAlert.setCanceledOnTouchOutside(true);
        mAlert.setCancelable(true);
        mAlert.show();
        // Layout and content are set after show, since show builds the dialog's own content, which
        // setContentView then replaces; e.g. a 1080 x 2160 screen gives a 972 x 1944 dialog.
        mAlert.getWindow().setLayout((int) (width * 0.9), (int) (height * 0.9));
        mAlert.getWindow().setContentView(view);
    }

    // 自定义了一个弹窗
    private void userAgreement() {
        // A stricter form of the agreement dialog at 80% width and 50% height. It cannot be
        // cancelled by back or an outside tap, so only its two buttons close it, and the decline
        // button exits the app.
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        View view = getLayoutInflater().inflate(R.layout.login_dialog_useragreement, null);
        mAlert = new AlertDialog.Builder(this, R.style.Redbag_theme).create();
        TextView tv_not_sure = view.findViewById(R.id.tv_not_sure);
        TextView tv_sure_continue = view.findViewById(R.id.tv_sure_continue);
        tv_not_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlert.dismiss();
                AppUtils.exitApp();
            }
        });
        tv_sure_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlert.dismiss();
            }
        });
        mAlert.setCanceledOnTouchOutside(false);
        mAlert.setCancelable(false);
        mAlert.show();
        mAlert.getWindow().setLayout((int) (width * 0.8), (int) (height * 0.5));
        mAlert.getWindow().setContentView(view);
    }


    /**
     * Sends one request through NetworkManager with the given code and map, showing the wait
     * dialog on StartAction and hiding it on FinishAction. A status of 0 is a local failure, where
     * errorType 1 means low storage. A null result or any status other than 200 is a network
     * failure. A 200 response is read from its result map, where only app_state 100 is success,
     * and the request code decides which fields are stored and which message goes to myHandler.
     */
    private void getData(int code, HashMap<String, Object> map) {
        try {
            NetworkManager.getInstance().sendReq(code, map, this, new NetDataListener() {
                @Override
                public void StartAction() {
                    Global.showWaitDialog(context, true);
                }

                @Override
                public int FinishAction(int resultStatus, int errorType, HashMap<String, Object> result, HashMap<String, Object> params) {
                    Global.showWaitDialog(context, false);
                    if (resultStatus == 0) {
                        if (errorType == 1) {
                            LogUtils.ShowToast(context, "sd卡剩余空间不足，请及时清理", Toast.LENGTH_LONG);
                        } else {
                            LogUtils.ShowToast(context, "网络不给力, 请稍候重试!", Toast.LENGTH_LONG);
                        }
                    } else if (result == null) {
                        LogUtils.ShowToast(context, "网络不给力, 请稍候重试", Toast.LENGTH_LONG);
                    } else if (resultStatus == 200) {
                        String description = "";

                        HashMap<String, Object> resultmap = (HashMap<String, Object>) result.get("result");
                        // A response without app_state shows nothing and stores nothing.
                        if (resultmap.containsKey("app_state")) {
                            description = "" + resultmap.get("app_description");
                            // The session id is stored for every response that has a state, failed
                            // ones included.
                            SPUtils.putString(context, "app_session_id", "" + resultmap.get("app_sessionid"));
                            // When the stored user id equals this fixed id, opengray is turned
                            // off. The id compared is the one saved before this response, since
                            // app_my_ID is written further down.
                            if (SPUtils.getString(context, "app_my_ID").equals("10054222")) {
                                // 登陆成功后 关闭灰度
                                SPUtils.putBoolean(context, "opengray", false);
                            }
                            // Success is tested with a cast to Integer, while the failure branch
                            // parses the state's string form.
                            if ((Integer) resultmap.get("app_state") == 100) {
                                if (code == 103) {
                                    // app_red may be absent, but when it is present each of its
                                    // four keys must be there too, since toString is called on
                                    // each value.
                                    HashMap<String, Object> hashmapvip = (HashMap<String, Object>) resultmap.get("app_red");
                                    LogUtil.dTag("login", hashmapvip);
                                    if (hashmapvip!=null){
                                        SPUtils.putString(context, "sendG", hashmapvip.get("sendG").toString());
                                        SPUtils.putString(context, "ticketG", hashmapvip.get("ticketG").toString());
                                        SPUtils.putString(context, "ticketName", hashmapvip.get("ticketName").toString());
                                        SPUtils.putString(context, "ticketPeriod", hashmapvip.get("ticketPeriod").toString());
                                    }
                                    // 是否新用户
                                    boolean app_status = (boolean) resultmap.get("app_status");
                                    SPUtils.putBoolean(context, "new_regist", app_status);
                                    // Appending "" turns a missing key into the text "null" rather
                                    // than throwing, and the same holds for every field below.
                                    SPUtils.putString(context, "user_account", resultmap.get("app_my_mobile") + "");
                                    SPUtils.putString(context, "token", resultmap.get("app_token") + "");
                                    String app_lz_id = resultmap.get("app_lz_id") + "";
                                    String app_lz_account = resultmap.get("app_lz_account") + "";
                                    String app_lz_password = resultmap.get("app_lz_password") + "";
                                    String app_my_sign = resultmap.get("app_my_sign") + "";
                                    String app_my_birthDay = resultmap.get("app_my_birthDay") + "";
                                    String app_my_birthMonth = resultmap.get("app_my_birthMonth") + "";
                                    String app_my_birthYear = resultmap.get("app_my_birthYear") + "";
                                    String app_my_gender = resultmap.get("app_my_gender") + "";
                                    String app_my_nick = resultmap.get("app_my_nick") + "";
                                    SPUtils.putString(context, "lz_id", app_lz_id);
                                    SPUtils.putString(context, "lz_account", app_lz_account);
                                    SPUtils.putString(context, "lz_password", app_lz_password);
                                    SPUtils.putString(context, "app_my_sign", app_my_sign);
                                    SPUtils.putString(context, "app_my_birthDay", app_my_birthDay);
                                    SPUtils.putString(context, "app_my_birthMonth", app_my_birthMonth);
                                    SPUtils.putString(context, "app_my_birthYear", app_my_birthYear);
                                    SPUtils.putString(context, "app_my_gender", app_my_gender);
                                    SPUtils.putString(context, "app_my_nick", app_my_nick);
                                    // Joined as year-month-day without padding, e.g. 1990, 5 and 3
                                    // give 1990-5-3.
                                    SPUtils.putString(context, "user_birthday", app_my_birthYear + "-" + app_my_birthMonth + "-" + app_my_birthDay);
                                    LogUtil.dTag("login", resultmap.get("app_my_nick"), resultmap.get("app_my_birthYear"), resultmap.get("app_my_birthMonth"), resultmap.get("app_my_birthDay"), resultmap.get("app_my_gender"));
                                    SPUtils.putString(context, "app_my_ID", resultmap.get("app_my_ID") + "");
                                    // The screen change is left to the main-thread handler;
                                    // message 0 carries description as its toast text.
                                    Message message = new Message();
                                    message.what = 0;
                                    message.obj = description;
                                    myHandler.sendMessage(message);
                                } else if (code == 100) {
                                    // The third-party branch reads the password from lzPwd rather
                                    // than app_lz_password, and stores fewer profile fields than
                                    // the phone branch.
                                    boolean app_status = (boolean) resultmap.get("app_status");
                                    SPUtils.putBoolean(context, "new_regist", app_status);
                                    String app_lz_id = resultmap.get("app_lz_id") + "";
                                    String app_lz_account = resultmap.get("app_lz_account") + "";
                                    String app_lz_password = resultmap.get("lzPwd") + "";
                                    String app_my_sign = resultmap.get("app_my_sign") + "";
                                    SPUtils.putString(context, "lz_id", app_lz_id);
                                    SPUtils.putString(context, "lz_account", app_lz_account);
                                    SPUtils.putString(context, "lz_password", app_lz_password);
                                    SPUtils.putString(context, "app_my_sign", app_my_sign);

                                    SPUtils.putString(context, "token", resultmap.get("app_token") + "");
                                    Log.i(TAG, "FinishAction: token received");
                                    String captcha_seconds = resultmap.get("app_captcha_seconds") + "";
                                    String app_login = resultmap.get("app_login") + "";
                                    SPUtils.putString(context, "app_login", app_login);
                                    SPUtils.putString(context, "app_my_ID", resultmap.get("app_my_ID") + "");
                                    // Message 10 picks the bind-mobile or main screen and finishes
                                    // this activity.
                                    Message message = new Message();
                                    message.what = 10;
                                    message.obj = description;
                                    myHandler.sendMessage(message);
                                } else if (code == 101) {
                                    // The server's captcha seconds are only logged; the countdown
                                    // always runs 90 s.
                                    String captcha_seconds = resultmap.get("app_captcha_seconds") + "";
                                    LogUtils.LOG1(0, "发送绑定，重绑验证码成功+" + captcha_seconds);
                                    Message message = new Message();
                                    message.what = 2;
                                    myHandler.sendMessage(message);
                                }
                                //  否则登陆失败
                            } else if (resultmap.containsKey("app_state")) {
                                // The whole response map is also saved through SPUtils.putHashMap.
                                SPUtils.putHashMap(context, resultmap);
                                // The state is parsed from its string form; 203 shows description
                                // as a long toast and any other state as an error toast.
                                int appState = Integer.parseInt(resultmap.get("app_state") + "");
                                if (appState == 203) {
                                    LogUtils.ShowToast(context, description, Toast.LENGTH_LONG);
                                } else if (appState == 205) {
                                    LogUtils.ErrorToast(context, description);
                                } else {
                                    LogUtils.ErrorToast(context, description);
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

    /**
     * Countdown on the send-code button. Each tick keeps the button unclickable and shows the
     * whole seconds left; the finish turns it back into a resend button and clears the stored send
     * time.
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            mCode.setText("重发验证码");
            mCode.setClickable(true);
            mCode.setTextColor(getResources().getColor(R.color.white));
            mCode.setBackgroundResource(R.drawable.round_corner_red);
            // A stored 0 makes the elapsed time in initData huge, so no countdown is resumed.
            SPUtils.putLong(context, "get_code_time_in_log", 0L);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mCode.setClickable(false);
            mCode.setTextColor(getResources().getColor(R.color.white));
            mCode.setBackgroundResource(R.drawable.login_yz_btn_white);
            // Integer division truncates, e.g. 89500 ms left shows 89.
            mCode.setText(millisUntilFinished / 1000 + "秒后重发");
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
    public void initPresenter() {

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from touching the button after the activity is destroyed.
        if (count != null) {
            count.cancel();
        }
        super.onDestroy();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with no key repeat exits the whole app. Returning true for every back event,
        // repeats included, keeps the default back handling from running.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            AppUtils.exitApp();
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the system's answer to AndPermission, which reports it to listener.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }

}
