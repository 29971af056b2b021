/*
 * Runs the settings screen. initView looks up the rows, shows the cache size and app version, and
 * registers the activity as the click listener for every row; onClick then picks the action by
 * view id. Logging out sends request 112 through getData. When the reply has app_state 100, a
 * message 3 goes to myHandler, which clears the preferences, writes back a few keys and restarts
 * at LoginActivity. Clearing the cache and showing device details both need four permissions. When
 * these are missing, AndPermission requests them under codes 101 and 100, and listener reruns the
 * matching action once they are granted. The device dialog is kept in mAlertDialog, which the copy
 * and close branches of onClick use.
 */
package com.prinovik.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prinovik.R;
import com.prinovik.base.NewBaseActivity;
import com.prinovik.download.DownLoadService;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.AppUtils;
import com.prinovik.util.DataCleanManagerUtils;
import com.prinovik.util.Global;
import com.prinovik.util.LogUtils;
import com.prinovik.util.PhoneUtils;
import com.prinovik.util.SPUtils;
import com.prinovik.util.TextUtil;
import com.prinovik.util.ToastUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

/**
 * 设置页面
 */
public class SettingsActivity extends NewBaseActivity implements View.OnClickListener {

    private LinearLayout mBack;
    private Context mContext = this;
    private TextView mExit;
    private RelativeLayout mRl_wechat;
    private RelativeLayout mRl_business_cooperation;
    private RelativeLayout mRl_modify_phone_num;
    private RelativeLayout mRl_invitecode;
    private RelativeLayout mRl_user_service;
    private RelativeLayout mRl_clean_cache;
    private RelativeLayout mRl_check_device;
    private RelativeLayout mRl_check_updata;
    private TextView mTv_clean_cache;
    /**
     * Dialog built by activeDialog; its sure button dismisses it.
     */
    private AlertDialog mAlert;
    private TextView mTv_app_version_name;
    private RelativeLayout mBind_id_card;
    /**
     * The "business" intent extra. The business-cooperation row does nothing when it is empty;
     * otherwise onLineService parses it as the URI to open.
     */
    private String mStringExtra;
    /**
     * Device-details dialog. deviceDetailDialog replaces it on each call, and the tv_copy and
     * tv_close branches of onClick close it.
     */
    private AlertDialog mAlertDialog;
    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 3:
                    String str = "" + msg.obj;
                    LogUtils.ShowToast(mContext, str, Toast.LENGTH_SHORT);
                    //保存id其他相关的关键字段
                    String appMyID = SPUtils.getString(mContext, "app_my_ID");
                    String oaid = SPUtils.getString(mContext, SPUtils.getString(mContext, "app_my_ID"));
                    int times = SPUtils.getInt(mContext, SPUtils.getString(mContext, "app_my_ID") + "app_dietasche_times");

                    int luckyFlag = SPUtils.getInt(mContext, "first_into_lucky");
                    // Removes every stored preference. Only the values saved above and the two
                    // login flags below are written back, so any other key is gone after logout.
                    SPUtils.clearData(mContext);

                    SPUtils.putString(mContext, "app_my_ID", appMyID);
                    SPUtils.putBoolean(mContext, "ishaveloginded", false);
                    SPUtils.putBoolean(mContext, "isregister", true);
                    // Runs after app_my_ID has been written back, because both this key and the
                    // counter key on the next line are built from it.
                    SPUtils.putString(mContext, SPUtils.getString(mContext, "app_my_ID"), oaid);
                    SPUtils.putInt(mContext, SPUtils.getString(mContext, "app_my_ID") + "app_dietasche_times", times);
                    // When the saved flag is 0, nothing is written back. Any other value comes
                    // back as 1, so a stored 2 is restored as 1.
                    if (luckyFlag != 0) {
                        SPUtils.putInt(mContext, "first_into_lucky", 1);
                    }
                    //存入id和oaid,什么操作都不进行，就存一个id和OAID
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    // NEW_TASK together with CLEAR_TASK empties the task, so Back from the login
                    // screen cannot return to screens from the old session.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                    break;

                default:
                    break;
            }
        }

        ;
    };

    @Override
    protected void initView() {
        // Read before any click can happen, because the business-cooperation branch of onClick
        // depends on it.
        mStringExtra = getIntent().getStringExtra("business");
        mBack = (LinearLayout) findViewById(R.id.ln_back);
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("设置");
        mExit = (TextView) findViewById(R.id.tv_exit_login);
        mRl_wechat = (RelativeLayout) findViewById(R.id.rl_wechat);
        mRl_modify_phone_num = (RelativeLayout) findViewById(R.id.rl_modify_phone_num);
        mRl_business_cooperation = (RelativeLayout) findViewById(R.id.rl_business_cooperation);
        mRl_invitecode = (RelativeLayout) findViewById(R.id.rl_invitecode);
        mRl_user_service = (RelativeLayout) findViewById(R.id.rl_user_service);
        mBind_id_card = (RelativeLayout) findViewById(R.id.bind_id_card);
        mRl_clean_cache = (RelativeLayout) findViewById(R.id.rl_clean_cache);
        mRl_check_device = (RelativeLayout) findViewById(R.id.rl_check_device);
        mRl_check_updata = (RelativeLayout) findViewById(R.id.rl_check_updata);
        mTv_clean_cache = (TextView) findViewById(R.id.tv_clean_cache);
        mTv_app_version_name = (TextView) findViewById(R.id.tv_app_version_name);
        // Shows the cache size when the screen opens; setCache sets this label again after
        // clearing.
        mTv_clean_cache.setText(DataCleanManagerUtils.getTotalCacheSize(mContext));
        mTv_app_version_name.setText(AppUtils.getAppVersionName());
        // Must run after every findViewById above, since initListener uses these fields.
        initListener();
    }

    private void initListener() {
        mBack.setOnClickListener(this);
        mRl_wechat.setOnClickListener(this);
        mRl_modify_phone_num.setOnClickListener(this);
        mRl_invitecode.setOnClickListener(this);
        mRl_user_service.setOnClickListener(this);
        mRl_clean_cache.setOnClickListener(this);
        mRl_check_device.setOnClickListener(this);
        mRl_check_updata.setOnClickListener(this);
        mBind_id_card.setOnClickListener(this);
        mExit.setOnClickListener(this);
        mRl_business_cooperation.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // tv_copy and tv_close are not in this screen's layout. They live in the device dialog,
        // whose buttons deviceDetailDialog wires to this same listener.
        switch (v.getId()) {
            case R.id.tv_exit_login:
                // Logout request type 112 with no parameters; getData handles the reply.
                getData(112, null);
                break;
            case R.id.rl_wechat:
                startActivity(new Intent(mContext, StartAuthWechatActivity.class));
                break;
            case R.id.rl_modify_phone_num:
                // A stored mobile of "0" means no phone is bound yet, so the bind-and-set-password
                // flow opens instead of the change-number flow.
                if (SPUtils.getString(mContext, "app_my_mobile").equals("0")) {
                    Intent intent = new Intent(mContext, BindMobileSetPsdActivity.class);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(mContext, ModifyMobileActivity.class));
                }

                break;
            case R.id.rl_invitecode:
                startActivity(new Intent(this, InviteCodeActivity.class));
                break;
            case R.id.bind_id_card:
                startActivity(new Intent(this, ZFBBindAccountActivity.class));
                break;
            case R.id.rl_business_cooperation:
                //在线客服app_contact_us
                if (!TextUtil.isEmpty(mStringExtra)) {
                    onLineService(mStringExtra);
                }
                break;
            case R.id.rl_user_service:
                activeDialog();
                break;
            case R.id.rl_check_device:
                deviceDetailDialog();//设备信息
                break;
            case R.id.rl_check_updata:
                // Compares the installed version code with the int stored under "Versionname". For
                // example, 12 against 13 starts DownLoadService with the stored download URL,
                // while 13 against 13 only shows the up-to-date toast.
                if (AppUtils.getAppVersionCode() < SPUtils.getInt(mContext, "Versionname")) {
                    Intent downloadIntent = new Intent(mContext, DownLoadService.class);
                    downloadIntent.putExtra("downloadurl", SPUtils.getString(mContext, "app_download_url"));
                    Toast.makeText(mContext, "正在下载中", Toast.LENGTH_SHORT).show();
                    mContext.startService(downloadIntent);
                } else {
                    //当前不用更新
                    ToastUtils.show(mContext, "当前已经是最新版本");
                }
                break;
            case R.id.rl_clean_cache:
                // Cache clearing runs only when all four permissions are granted. Otherwise they
                // are requested under code 101, and listener calls setCache once they are granted.
                if (AndPermission.hasPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
                    setCache();
                } else {
                    AndPermission.with(this)
                            .requestCode(101)
                            .permission(Manifest.permission.CAMERA,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_PHONE_STATE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                            )
                            .send();
                }
                break;
            case R.id.ln_back:
                finish();
                break;
            case R.id.tv_copy:
                // The device info is copied first, then the dialog closes.
                copyConten();
                mAlertDialog.cancel();
                mAlertDialog.dismiss();
                break;
            case R.id.tv_close:
                mAlertDialog.cancel();
                mAlertDialog.dismiss();
                break;
        }
    }

    /**
     * Checks again for an empty business string, then checks that the package named in the call is
     * installed. If it is, the device info is copied to the clipboard before the URI is opened
     * with ACTION_VIEW; if not, only a toast is shown.
     */
    private void onLineService(String business) {
        if (!TextUtil.isEmpty(business)) {
            if (AppUtils.isAppInstalled("com.tencent.mobileqq")) {
                copyConten();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(business));
                startActivity(intent);
            } else {
                ToastUtils.show(mContext, "请先安装手机QQ，再联系客服");
            }
        } else {
            ToastUtils.show(mContext, "客服小姐姐下班了");
        }
    }

    /**
     * Shows the rules page in a WebView dialog sized to 90% of the screen; a 1080x1920 display
     * gives a 972x1728 dialog.
     */
    private void activeDialog() {
        //获取屏幕宽高
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        final View messageLayout = getLayoutInflater().inflate(R.layout.active_dialog_service, null);
        WebView webView = (WebView) messageLayout.findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setTextZoom(100);
        webSettings.setUseWideViewPort(true); //将图片调整到适合webView的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        // With no cache, the page is fetched again each time the dialog opens.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true); // 设置可以访问文件
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
        webSettings.setLoadsImagesAutomatically(true); // 支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        webSettings.setDomStorageEnabled(true);
        //访问网页
        webView.loadUrl("http://fx.example/index/rules");
        mAlert = new AlertDialog.Builder(this, R.style.Redbag_theme).create();
        TextView messageSure = (TextView) messageLayout.findViewById(R.id.tv_sure_dialog);
        messageSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAlert.dismiss();
            }
        });
        mAlert.setCanceledOnTouchOutside(true);
        mAlert.setCancelable(true);
        mAlert.show();
        // Size and content are set after show(), so the inflated layout replaces the dialog's own
        // content and the window takes the computed size.
        mAlert.getWindow().setLayout((int) (width * 0.9), (int) (height * 0.9));
        mAlert.getWindow().setContentView(messageLayout);
    }

    /**
     * Filled by copyConten. Only the fields for the running SDK level are set; the rest keep "" or
     * whatever an earlier call stored.
     */
    private String mOaid = "";
    private String mMeid = "";
    private String mImei1 = "";

    private String mImei2 = "";

    /**
     * The NetworkManager singleton sends the request. The listener shows the wait dialog on start
     * and hides it on finish, then checks the reply in order: local failure (code 0), a missing
     * body, then HTTP-style code 200 with a "result" map.
     */
    private void getData(int mType, HashMap<String, Object> map) {
        try {
            NetworkManager.getInstance().sendReq(mType, map, this,
                    new NetDataListener() {
                        @Override
                        public void StartAction() {
                            Global.showWaitDialog(mContext, true);
                        }

                        @Override
                        public int FinishAction(int code, int subCode,
                                                HashMap<String, Object> RetData, HashMap<String, Object> requestData) {
                            Global.showWaitDialog(mContext, false);
                            // Code 0 means the request failed before any reply arrived; subCode 1
                            // means the storage is nearly full, and any other subCode is reported
                            // as a network problem.
                            if (code == 0) {
                                if (subCode == 1) {
                                    LogUtils.ShowToast(mContext, "sd卡剩余空间不足，请及时清理", Toast.LENGTH_LONG);
                                } else {
                                    LogUtils.ShowToast(mContext, "网络不给力, 请稍候重试!", Toast.LENGTH_LONG);
                                }
                                return 0;
                            }

                            if (RetData == null) {
                                LogUtils.ShowToast(mContext, "网络不给力, 请稍候重试", Toast.LENGTH_LONG);
                                return 0;
                            }

                            if (code == 200) {
                                HashMap<String, Object> hashMap = (HashMap<String, Object>) RetData.get("result");
                                if (hashMap.containsKey("app_state")) {
                                    // app_state 100 means success. For type 112, the description
                                    // goes to myHandler as message 3, which runs the logout reset.
                                    if ((int) hashMap.get("app_state") == 100) {
                                        switch (mType) {
                                            case 112:

                                                String app_description = "" + hashMap.get("app_description");
                                                Message message = Message.obtain();
                                                message.what = 3;
                                                message.obj = app_description;
                                                myHandler.sendMessage(message);
                                                break;
                                        }
                                    } else if (hashMap.containsKey("app_state")) {
                                        // Any other app_state: the whole result map is stored in
                                        // preferences and its description is shown as an error
                                        // toast.
                                        SPUtils.putHashMap(mContext, hashMap);
                                        String app_description = "" + hashMap.get("app_description");
                                        Integer.parseInt("" + hashMap.get("app_state"));
                                        LogUtils.ErrorToast(mContext, app_description);
                                    }
                                }

                            } else {
                                // 网络不给力
                                LogUtils.ShowToast(mContext, "网络不给力, 稍候请重试", Toast.LENGTH_LONG);
                            }

                            return 0;

                        }
                    });
        } catch (UnsupportedEncodingException e) {
            // Only printed; no toast is shown for this failure.
            e.printStackTrace();
        }
    }

    @SuppressLint("MissingPermission")
    private void copyConten() {
        // On API 29 and above, the OAID is taken from the "android_q_oaid" preference, or from
        // Global.getDeviceId when that is empty, and MEID and IMEI are not read. Below 29, only
        // MEID and the IMEIs of slots 0 and 1 are read.
        if (Build.VERSION.SDK_INT >= 29) {
            if (TextUtil.isEmpty(SPUtils.getString(mContext, "android_q_oaid"))) {
                mOaid = (Global.getDeviceId() == null ? "" : Global.getDeviceId());
            } else {
                mOaid = (SPUtils.getString(mContext, "android_q_oaid") == null ? "" : SPUtils.getString(mContext, "android_q_oaid"));
            }
        } else {
            mMeid = (PhoneUtils.getMEID() == null ? "" : PhoneUtils.getMEID());
            mImei1 = (PhoneUtils.getIMEI(0) == null ? "" : PhoneUtils.getIMEI(0));
            mImei2 = (PhoneUtils.getIMEI(1) == null ? "" : PhoneUtils.getIMEI(1));
        }

        // The clipboard gets six labelled lines (ID, Android release, OAID, MEID, IMEI1, IMEI2). A
        // null lookup becomes an empty value.
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText("ID:" + SPUtils.getString(mContext, "app_my_ID") +
                "\n" +
                "安卓版本:" + android.os.Build.VERSION.RELEASE + "\n" +
                "OAID:" + mOaid + "\n" + "MEID:" + mMeid + "\n" +
                "IMEI1:" + mImei1 + "\n" +
                "IMEI2:" + mImei2 + "");

        ToastUtils.show(mContext, "复制设备信息成功");
    }

    /**
     * Passed to the system-settings dialog shown when a permission has been permanently denied.
     */
    private static final int REQUEST_CODE_SETTING = 102;

    private void setCache() {
        // The size is read before clearing so the toast reports how much space was freed; it is
        // read again afterwards to update the label.
        String cacheSize = DataCleanManagerUtils.getTotalCacheSize(mContext);
        ToastUtils.show(mContext, "清除成功释放了" + cacheSize + "的空间");
        DataCleanManagerUtils.clearAllCache(mContext);
        mTv_clean_cache.setText(DataCleanManagerUtils.getTotalCacheSize(mContext));
    }

    @SuppressLint("MissingPermission")
    private void deviceDetailDialog() {
        //获取屏幕宽高
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        String oaid = "";//OAID它是一个匿名设备标识符。
        String meid = "";//android10手机读取的话就是空的了，有敏感权限
        String imei1 = "";
        String imei2 = "";
        final View messageLayout = getLayoutInflater().inflate(R.layout.dialog_device_details, null);
        TextView close_over = (TextView) messageLayout.findViewById(R.id.tv_close);
        TextView text_copy = (TextView) messageLayout.findViewById(R.id.tv_copy);

        close_over.setOnClickListener(this);
        text_copy.setOnClickListener(this);

        TextView app_id = (TextView) messageLayout.findViewById(R.id.tv_app_id);
        app_id.setText("ID:" + SPUtils.getString(mContext, "app_my_ID"));

        TextView app_oaid = (TextView) messageLayout.findViewById(R.id.tv_oaid);

        TextView app_meid = (TextView) messageLayout.findViewById(R.id.tv_meid);
        TextView app_imei1 = (TextView) messageLayout.findViewById(R.id.tv_imei_one);
        TextView app_imei2 = (TextView) messageLayout.findViewById(R.id.tv_imei_two);
        TextView app_version_code = (TextView) messageLayout.findViewById(R.id.tv_sys_version);
        app_version_code.setText("安卓版本:" + Build.VERSION.RELEASE);

        //补齐权限
        if (AndPermission.hasPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
            // Below API 29 the OAID label keeps its layout text, because only the MEID and IMEI
            // lookups run there.
            if (Build.VERSION.SDK_INT >= 29) {
                if (TextUtil.isEmpty(SPUtils.getString(mContext, "android_q_oaid"))) {
                    oaid = (Global.getDeviceId() == null ? "" : Global.getDeviceId());
                    app_oaid.setText("OAID:" + oaid);
                } else {
                    oaid = (SPUtils.getString(mContext, "android_q_oaid") == null ? "" : SPUtils.getString(mContext, "android_q_oaid"));
                    app_oaid.setText("OAID:" + oaid);
                }
            }
            meid = (PhoneUtils.getMEID() == null ? "" : PhoneUtils.getMEID());
            imei1 = (PhoneUtils.getIMEI(0) == null ? "" : PhoneUtils.getIMEI(0));
            imei2 = (PhoneUtils.getIMEI(1) == null ? "" : PhoneUtils.getIMEI(1));
            app_meid.setText("MEID:" + meid);
            app_imei1.setText("IMEI1:" + imei1);
            app_imei2.setText("IMEI2:" + imei2);
        } else {
            AndPermission.with(this)
                    .requestCode(100)
                    .permission(Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                    .send();
        }
        // Closes any earlier copy, for example the one shown before the permission grant led to
        // this second call, so only one device dialog stays open.
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
        mAlertDialog = new AlertDialog.Builder(mContext, R.style.Redbag_theme).create();
        // Touching outside or pressing Back does not close it; only the copy and close buttons do,
        // through onClick.
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.setCancelable(false);
        mAlertDialog.show();
        Window window = mAlertDialog.getWindow();
        window.setLayout((int) (width * 0.8), (int) (height * 0.6));
        window.setWindowAnimations(R.style.Redbag_theme);
        window.setContentView(messageLayout);
    }

    /**
     * Maps each request code to the action that was waiting on the permissions: 100 reopens the
     * device dialog and 101 clears the cache.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            if (requestCode == 100) {
                deviceDetailDialog();
            } else if (requestCode == 101) {
                setCache();

            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // A settings prompt appears only for permissions denied with "don't ask again"; other
            // denials are ignored.
            if (AndPermission.hasAlwaysDeniedPermission(SettingsActivity.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(SettingsActivity.this, REQUEST_CODE_SETTING)
                        .setTitle("权限申请失败")
                        .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                        .setPositiveButton("好，去设置")
                        .show();
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the system result so AndPermission can call listener with the matching request
        // code.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        // The layout whose ids initView looks up.
        return R.layout.settings_layout_activity;
    }

    @Override
    public void initPresenter() {

    }


}
