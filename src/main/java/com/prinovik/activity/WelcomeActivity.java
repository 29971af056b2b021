/*
 * Launch screen that records install and device details, refreshes account data for registered
 * users, shows a splash ad, and then sends the user to the main, start or login screen. initView
 * runs the sequence. It stores the registration code read from a bundled properties resource and
 * starts the advertising-ID lookup on Android Q and up. It then stores the device ID or asks for
 * runtime permissions, and either routes at once or loads the splash ad. Ad errors, timeouts,
 * skips, countdown end and a missing ad view all end in goToMainActivity. A type-163 request
 * writes session and version-update data into shared preferences, and passes failure states to the
 * handler.
 */
package com.prinovik.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.MainThread;
import android.support.annotation.RequiresApi;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.prinovik.R;
import com.prinovik.base.MainActivity;
import com.prinovik.base.NewBaseActivity;
import com.prinovik.config.TTAdManagerHolder;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.AppUtils;
import com.prinovik.util.Global;
import com.prinovik.util.LogUtil;
import com.prinovik.util.LogUtils;
import com.prinovik.util.PhoneUtils;
import com.prinovik.util.SPUtils;
import com.prinovik.util.ScreenUIUtils;
import com.prinovik.util.TextUtil;
import com.prinovik.util.ToastUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class WelcomeActivity extends NewBaseActivity implements IIdentifierListener {
    /**
     * While false, loadSplashAd builds the image-only ad slot instead of the express slot sized to
     * the screen.
     */
    private boolean mIsExpress = false;
    private TTAdNative mTTAdNative;
    /**
     * Host for the ad view; onSplashAdLoad checks it for null before adding the ad.
     */
    private FrameLayout mSplashContainer;
    private String mCodeId = "YOUR_SPLASH_CODE_ID";
    private IWXAPI api;
    private boolean mForceGoMain;

    private Context mContext = this;
    private HashMap<String, Object> hashMap;
    /**
     * Filled from the app_area_adsense map of a successful type-163 reply; each value goes through
     * + "", so a missing key becomes the text "null".
     */
    private String image, link, type, title;

    private int mTime;
    /**
     * Milliseconds passed to loadSplashAd; if no ad arrives within it, onTimeout routes onward.
     */
    private static final int AD_TIME_OUT = 3000;
    public static final String ENCODING = "UTF-8";
    private String DIANLE_APP_ID = "YOUR_DIANLE_APP_ID";
    private boolean isFirstInstall = false;

    /**
     * Built during construction on the main thread, so the Handler binds to the main looper and
     * network callbacks can reach the UI through it. what 0 clears the stored token and opens
     * login; what 10 shows the server's description as a toast.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    // context is a field declared further down, but field initializers finish
                    // during construction, so it is set before any message can arrive.
                    SPUtils.putString(context, "token", "");
                    Intent loginIntent = new Intent(mContext, LoginActivity.class);
                    // NEW_TASK together with CLEAR_TASK drops every activity in the task, so Back
                    // cannot return to a screen that used the cleared token.
                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(loginIntent);
                    break;
                case 10:
                    ToastUtils.show(context, "" + message.obj);
                    break;
                default:
                    break;
            }
            return false;
        }
    });
    private Context context = this;

    /**
     * Sends a request of type msType with map as its parameters and handles the reply in
     * FinishAction. This class only issues type 163, with a null map.
     */
    private void getData(int msType, final HashMap<String, Object> map) {
        try {
            NetworkManager.getInstance().sendReq(msType, map, WelcomeActivity.this, new NetDataListener() {
                @Override
                public void StartAction() {
                }

                @Override
                public int FinishAction(int statusCode, int errorType, HashMap<String, Object> response,
                                        HashMap<String, Object> params) {

                    // A zero status is handled as a local failure; only errorType 1 produces
                    // feedback, a long toast about low storage space.
                    if (statusCode != 0) {
                        if (response == null) {
                            return 0;
                        }
                        // Only a 200 reply is parsed; its result map must carry app_state for
                        // anything further to happen.
                        if (statusCode == 200) {
                            HashMap<String, Object> hashMap = (HashMap<String, Object>) response.get("result");
                            if (hashMap.containsKey("app_state")) {
                                int appState = (int) hashMap.get("app_state");
                                // app_state 100 is success; 206 sends what 0 (logout to login),
                                // and any other value sends what 10 to toast app_description.
                                if (appState == 100) {
                                    // One fixed stored account ID always gets opengray false;
                                    // every other account takes the server's app_client_grayscale
                                    // value.
                                    if (SPUtils.getString(context, "app_my_ID").equals("10054222")) {
                                        SPUtils.putBoolean(context, "opengray", false);
                                    } else {
                                        SPUtils.putBoolean(context, "opengray", (Boolean) hashMap.get("app_client_grayscale"));
                                    }
                                    // Only type 163 writes the account, session and version fields
                                    // below.
                                    if (msType == 163) {
                                        SPUtils.putInt(context, "app_my_rDate", (int) hashMap.get("app_my_rDate"));
                                        // Concatenating with "" stores the text "null" when a key
                                        // is missing, so later readers see a non-empty string.
                                        SPUtils.putString(context, "lz_account", hashMap.get("app_lz_account") + "");
                                        SPUtils.putString(context, "lz_password", hashMap.get("app_lz_password") + "");
                                        SPUtils.putString(context, "lz_id", hashMap.get("app_lz_id") + "");
                                        SPUtils.putString(context, "app_my_sign", hashMap.get("app_my_sign") + "");
                                        // Handled separately so that a missing session ID is
                                        // stored as an empty string rather than the text "null".
                                        if (hashMap.get("app_sessionid") == null) {
                                            SPUtils.putString(context, "app_session_id", "");
                                        } else {
                                            SPUtils.putString(context, "app_session_id", hashMap.get("app_sessionid") + "");
                                        }

                                        SPUtils.putString(context, "app_my_sculpture", hashMap.get("app_my_sculpture") + "");
                                        Map app_version;
                                        Map app_version_must;
                                        app_version = (Map) hashMap.get("app_version");
                                        app_version_must = (Map) hashMap.get("app_version_must");
                                        // The installed version code is compared with the
                                        // mandatory entry's versionOrder. For example, a
                                        // versionOrder of 12 against an installed 10 stores the
                                        // mandatory message, order, number, isForce and link. An
                                        // order of 10 against 10 stores the regular app_version
                                        // entry instead.
                                        int app_code = Global.getVersionCode(WelcomeActivity.this);
                                        // The mandatory version wins when it is newer than the installed one
                                        if (Integer.parseInt(app_version_must.get("versionOrder") + "") > app_code) {
                                            SPUtils.putString(context, "Versionmessage", app_version_must.get("message") + "");
                                            SPUtils.putInt(context, "Versionname", Integer.parseInt(app_version_must.get("versionOrder") + ""));
                                            SPUtils.putString(context, "Version", (String) app_version_must.get("versionNumber"));
                                            SPUtils.putInt(context, "isForce", Integer.parseInt(app_version_must.get("isForce") + ""));
                                            SPUtils.putString(context, "app_download_url", (String) app_version_must.get("link"));
                                        } else {
                                            SPUtils.putString(context, "Version", (String) app_version.get("versionNumber"));
                                            SPUtils.putString(context, "Versionmessage", app_version.get("message") + "");
                                            SPUtils.putInt(context, "Versionname", Integer.parseInt(app_version.get("versionOrder") + ""));
                                            SPUtils.putInt(context, "isForce", Integer.parseInt(app_version.get("isForce") + ""));
                                            SPUtils.putString(context, "app_download_url", (String) app_version.get("link"));
                                        }

                                        // The qualified name writes the field; the bare hashMap in
                                        // this callback is the local result map, which shadows the
                                        // field.
                                        WelcomeActivity.this.hashMap = (HashMap<String, Object>) hashMap.get("app_area_adsense");
                                        if (WelcomeActivity.this.hashMap != null) {
                                            image = WelcomeActivity.this.hashMap.get("image") + "";
                                            link = WelcomeActivity.this.hashMap.get("link") + "";
                                            type = WelcomeActivity.this.hashMap.get("type") + "";
                                            title = WelcomeActivity.this.hashMap.get("title") + "";
                                        }
                                        handler.sendEmptyMessage(1);
                                    }
                                }
                                else if (appState == 206) {
                                    // Message.obtain takes a message from the shared pool instead
                                    // of allocating one; obj carries the server's description to
                                    // the handler.
                                    Message message = Message.obtain();
                                    message.obj = hashMap.get("app_description");
                                    message.what = 0;
                                    handler.sendMessage(message);

                                } else {
                                    Message message = Message.obtain();
                                    message.obj = hashMap.get("app_description");
                                    message.what = 10;
                                    handler.sendMessage(message);
                                }
                            }
                        }
                    } else {
                        if (errorType == 1) {
                            LogUtils.ShowToast(context, "sd卡剩余空间不足，请及时清理", Toast.LENGTH_LONG);
                        }
                    }
                    return 0;
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the WeChat API client and registers the same app ID with it.
     */
    private void initWX() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    private Properties props = new Properties();
    /**
     * Receives results forwarded from onRequestPermissionsResult. Grants need no action. A dialog
     * is shown only when a denied permission is marked as always denied, and it leads to the
     * settings screen with request code 101.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {

            if (AndPermission.hasAlwaysDeniedPermission(WelcomeActivity.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(WelcomeActivity.this, 101)
                        .setTitle("权限申请失败")
                        .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                        .setPositiveButton("好，去设置")
                        .show();
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Reads the device ID from TelephonyManager, which requires READ_PHONE_STATE. initView calls
     * it only after confirming that permission among others.
     */
    public static String getIMEI(Context context) {
        return ((TelephonyManager) context.getSystemService(TELEPHONY_SERVICE)).getDeviceId();
    }

    /**
     * The annotation suppresses the lint check on getDeviceId. goToMainActivity calls finish, but
     * finish does not stop this method, so the later preference writes and the 163 request still
     * run after routing.
     */
    @SuppressLint("MissingPermission")
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initView() {
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        mSplashContainer = findViewById(R.id.splash_container);
        // Resets page to 0 on every launch.
        SPUtils.putInt(this, "page", 0);
        String code = getProperty("code");
        // A missing key or resource yields null, which becomes "10"; the fallback string
        // getProperty returns on a read error is stored as is.
        SPUtils.putString(this, "app_regcode", code == null ? "10" : code);
        // The identifier SDK is only started on Android Q and up; its result comes back through
        // OnSupport.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            initMdidSdk(context);
        }

        // All five listed permissions must already be held. The request below also asks for
        // CALL_PHONE, and its result goes through onRequestPermissionsResult, so the device ID is
        // not stored on this path during this launch.
        if (AndPermission.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            SPUtils.putString(context, "app_imei", PhoneUtils.getIMEI());
            // This write replaces the PhoneUtils value just stored under the same key with
            // TelephonyManager's device ID.
            SPUtils.putString(mContext, "app_imei", getIMEI(mContext));
        } else {
            AndPermission.with(this)
                    .requestCode(100)
                    .permission(Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.CALL_PHONE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.ACCESS_COARSE_LOCATION)
                    .send();
        }
        // This account skips the splash ad
        if (SPUtils.getString(context, "app_my_ID").equals("10054222")) {
            goToMainActivity();
        } else {
            loadSplashAd();
        }

        SPUtils.putBoolean(getBaseContext(), "isisis", false);

        // isFirstInstall becomes true only when first_In reads 0 and the running version code
        // equals the stored Versionname.
        if (SPUtils.getInt(context, "first_In") == 0) {
            if (AppUtils.getAppVersionCode() == SPUtils.getInt(getBaseContext(), "Versionname")) {
                isFirstInstall = true;
            }
        }

        // first_In is written after the check above, so the next launch reads 2 here.
        SPUtils.putInt(this, "first_In", 2);
        // Only users flagged isregister refresh their account data; its result can still post to
        // the handler after this screen has routed away.
        if (SPUtils.getBoolean(this, "isregister")) {
            getData(163, null);
        }
        SPUtils.putBoolean(this, "app_first_in_update", true);
        SPUtils.putString(this, "app_share_link", "");
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Requests one splash ad with a 360x509 image size. In express mode the slot also gets the
     * screen width in dp and ScreenUIUtils' height as the view size. The listener runs on the main
     * thread and may replace the container's content or route onward.
     */
    private void loadSplashAd() {
        AdSlot adSlot;

        if (mIsExpress) {
            float expressWidth = ScreenUIUtils.getScreenWidthDp(this);
            float expressHeight = ScreenUIUtils.getHeight(this);
            adSlot = new AdSlot.Builder()
                    .setCodeId(mCodeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(360, 509)
                    .setExpressViewAcceptedSize(expressWidth, expressHeight)
                    .build();
        } else {
            adSlot = new AdSlot.Builder()
                    .setCodeId(mCodeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(360, 509)
                    .build();
        }


        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int code, String message) {
                goToMainActivity();
            }

            @MainThread
            @Override
            public void onTimeout() {
                goToMainActivity();
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // A null ad returns without routing; the screen then waits for another listener
                // callback such as onTimeout.
                if (ad == null) {
                    return;
                }
                View view = ad.getSplashView();
                // The view is added only while the activity is not finishing; otherwise routing
                // happens at once. The interaction listener is attached in both cases.
                if (view != null && mSplashContainer != null && !WelcomeActivity.this.isFinishing()) {
                    mSplashContainer.removeAllViews();
                    mSplashContainer.addView(view);
                } else {
                    goToMainActivity();
                }
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onAdSkip() {
                        goToMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        goToMainActivity();
                    }
                });
                // Download-type ads get a listener whose hasShow flag flips to true on the first
                // progress callback.
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                hasShow = true;
                            }

                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }
                    });
                }
            }
        }, AD_TIME_OUT);
    }


    /**
     * A non-empty stored token leads to MainActivity. Without a token, an isinstalled flag that is
     * false leads to StartViewActivity, and otherwise to LoginActivity. Every branch starts its
     * screen in a new task and finishes this one.
     */
    private void goToMainActivity() {
        boolean isInstalled = SPUtils.getBoolean(this, "isinstalled");
        if (!TextUtil.isEmpty(SPUtils.getString(context, "token"))) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else if (isInstalled == false) {
            Intent intent = new Intent(this, StartViewActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else if (!TextUtil.isEmpty(SPUtils.getString(context, "token"))) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.welcome;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initPresenter() {
    }

    /**
     * Each call loads the bundled properties resource again when it exists, so repeated calls
     * re-read it. On an IOException it returns a fixed fallback string. A missing resource or key
     * returns null.
     */
    private String getProperty(String key) {
        if (getClass().getResource("/META-INF/code.properties") != null) {
            try (InputStream in = getClass().getResourceAsStream("/META-INF/code.properties")) {
                props.load(in);
            } catch (IOException e) {
                e.printStackTrace();
                return "空";
            }
        }

        return props.getProperty(key);
    }


    /**
     * Passes every permission result to AndPermission, which calls listener's onSucceed or
     * onFailed for request code 100.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }
    /**
     * The SDK answers asynchronously through OnSupport on this activity; initView ignores the
     * returned code.
     */
    private int initMdidSdk(Context context) {
        return MdidSdkHelper.InitSdk(context, true, this);
    }
    /**
     * A null supplier is ignored. Otherwise only the OAID is saved, under android_q_oaid, and the
     * support flag with all three IDs is logged on the oaid tag.
     */
    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        if (_supplier == null) {
            return;
        }

        String oaid = _supplier.getOAID();
        String vaid = _supplier.getVAID();
        String aaid = _supplier.getAAID();
        SPUtils.putString(context, "android_q_oaid", oaid);

        String idResult = "support: " + (isSupport ? "true" : "false") + "\n" +
                "OAID: " + oaid + "\n" +
                "VAID: " + vaid + "\n" +
                "AAID: " + aaid + "\n";
        LogUtil.dTag("oaid",idResult);
    }
}
