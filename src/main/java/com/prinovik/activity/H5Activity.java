/*
 * Shows a web page, taken from the "url" and "title" intent extras, in a WebView with
 * pull-to-refresh, a progress bar fed by the chrome client, and a loading dialog that each
 * finished page dismisses. Link loads are routed three ways: non-web schemes go to an installed
 * app when one resolves, http links on a host other than the start page's go to an outside viewer,
 * and the rest load in place. Page scripts reach the activity through the "android" bridge, which
 * can open the share sheet, share straight to a platform, or start other screens. The share sheet
 * stores its link in sharelink, which its buttons then read to share through ShareAction, copy to
 * the clipboard, or draw as a QR code that can be saved as an image.
 */
package com.prinovik.activity;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.prinovik.R;
import com.prinovik.base.MainActivity;
import com.prinovik.base.NewBaseActivity;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.CameraUtils;
import com.prinovik.util.Cryption;
import com.prinovik.util.Global;
import com.prinovik.util.LogUtil;
import com.prinovik.util.LogUtils;
import com.prinovik.util.SPUtils;
import com.prinovik.util.StartTaskUtils;
import com.prinovik.util.TextUtil;
import com.prinovik.util.ToastUtils;
import com.prinovik.util.UnicodeTool;
import com.prinovik.util.WebViewLifecycleUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zfancy.widget.CustomDialog;
import com.zfancy.widget.MyProgressDialog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

/**
 * 通用浏览器
 */

public class H5Activity extends NewBaseActivity implements View.OnClickListener {


    /**
     * Holds the activity itself, so anonymous listeners, dialogs and toasts can use it without
     * naming H5Activity.this.
     */
    private Context context = this;
    private WebView mWb_jm;
    private LinearLayout mBack;
    private String title;
    private TextView mTitle;
    private MyProgressDialog dialog;
    /**
     * Start URL from the intent. It is loaded first, reloaded by pull-to-refresh, and its host is
     * compared with each link in shouldOverrideUrlLoading.
     */
    private String mUrl;
    private String mImg;
    private String mApp_description;
    /**
     * Share sheet dialog, built anew on each showSharePopLayout call. The share buttons in onClick
     * dismiss it, so they only work once the sheet has been shown.
     */
    private AlertDialog mAlert;
    private UMWeb web;
    /**
     * QR dialog, built anew on each showQRCodePop call and dismissed by a tap on its rl_area view.
     */
    private AlertDialog mQrAlert;
    /**
     * The matrix and the bitmap share this size, so the pixel buffer holds 200 * 200 = 40000
     * entries.
     */
    private static final int QR_WIDTH = 200;
    private static final int QR_HEIGHT = 200;
    private ProgressBar mProgressBar;
    private SmartRefreshLayout mPtr;
    /**
     * Built with no Looper argument, so it posts to the thread that created the activity. what 1
     * opens a dialog showing mApp_description; what 2 only shows it as a toast.
     */
    private Handler myHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    CustomDialog.Builder builder = new CustomDialog.Builder(context);
                    builder.setMessage(mApp_description);
                    builder.setTitle("活动");
                    builder.setNegativeButton("领取奖励", new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ToastUtils.show(context, mApp_description, Toast.LENGTH_LONG);
                        }
                    });
                    builder.create().show();
                    break;
                case 2:
                    ToastUtils.show(context, mApp_description, Toast.LENGTH_LONG);
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });
    private int mState = 0;
    DialogInterface.OnKeyListener mOnKeyListener = new DialogInterface.OnKeyListener() {
        @Override

        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            //获取按键码
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;//拦截返回键
            } else {
                return false;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.h5_layout;
    }

    @Override
    public void initPresenter() {

    }

    //可见的时候
    @Override
    protected void onResume() {
        // Forwards the resume to the web view through WebViewLifecycleUtils before the base class
        // resumes.
        WebViewLifecycleUtils.onResume(mWb_jm);
        super.onResume();
    }

    //暂停的时候不可见
    @Override
    public void onPause() {
        // Forwards the pause to the web view through WebViewLifecycleUtils.
        WebViewLifecycleUtils.onPause(mWb_jm);
        super.onPause();
    }

    //显示进度条
    private void showDialog() {
        // Each call replaces the field with a new dialog. initView calls it once, before the first
        // load, so onPageFinished always has a dialog to dismiss.
        dialog = MyProgressDialog.createDialog(context);
        dialog.setMessage("努力加载中");
        // Cancelable, so the user can close it with back while a slow page is still loading.
        dialog.setCancelable(true);
        dialog.show();
    }

    private void initListener() {
        mBack.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // Shown before the web view is set up, so the dialog exists before any page can finish.
        showDialog();
        mUrl = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        mBack = findViewById(R.id.ln_back);
        mTitle = findViewById(R.id.tv_title);
        // String concatenation keeps setText from getting null; a missing extra shows as the text
        // "null".
        mTitle.setText("" + title);
        mWb_jm = findViewById(R.id.wb_jm);
        mProgressBar = findViewById(R.id.progressBar);
        mPtr = findViewById(R.id.ptr);
        mPtr.setEnableRefresh(true);
        mPtr.setEnableLoadMore(false);
        mPtr.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@android.support.annotation.NonNull RefreshLayout refreshlayout) {
                // Reloads the start URL, not the page currently shown, so a refresh after in-page
                // navigation goes back to the first page.
                mWb_jm.loadUrl(mUrl);
                // Ends the refresh animation after 500 ms, whether or not the page has finished
                // loading.
                mPtr.finishRefresh(500);
            }
        });
        initListener();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN); // 键盘弹出时调整布局，初始隐藏键盘
        WebSettings settings = mWb_jm.getSettings();
        // JavaScript must be on for the page to call the "android" bridge added below.
        settings.setJavaScriptEnabled(true);
        mWb_jm.setVerticalScrollBarEnabled(true);
        mWb_jm.setHorizontalScrollBarEnabled(true);
        settings.setDomStorageEnabled(true);//开启dom
        settings.setUseWideViewPort(true);
        // No cache, so every load and every pull-to-refresh goes to the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 设置 缓存模式
        settings.setAllowFileAccess(true); // 设置可以访问文件
        settings.setJavaScriptCanOpenWindowsAutomatically(true); // 允许JS自动打开窗口
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setAppCacheEnabled(false);
        settings.setDomStorageEnabled(true);

        //页面缩放
        settings.setSupportZoom(true);//主要是支持双击放大
        settings.setBuiltInZoomControls(true);//设置内置的缩放控制
        settings.setDisplayZoomControls(false);//隐藏自带原生的缩放控件

        settings.setUseWideViewPort(true);  // 设置此属性，可任意比例缩放。大视图模式
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);  // 适应内容大小

        settings.setLoadWithOverviewMode(true); // 和setUseWideViewPort(true)一起解决加载图片后适应屏幕

        // Exposes AndroidJavaScript to page scripts as window.android, e.g. a page calls
        // android.showPopLayout(link).
        mWb_jm.addJavascriptInterface(new AndroidJavaScript(), "android");
        mWb_jm.setWebChromeClient(new MyWebChromClient());

        mWb_jm.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // Handles custom schemes. A link such as "mailto:x" is handed to an app when one
                // resolves; if none does, control falls through, skips the http host check, and
                // the web view tries to load it.
                if (!url.startsWith("http") && !url.startsWith("https") && !url.startsWith("ftp")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    PackageManager pm = mContext.getPackageManager();
                    // MATCH_DEFAULT_ONLY keeps only activities that accept an implicit
                    // startActivity, so the launch below has a target.
                    List<ResolveInfo> activities = pm.queryIntentActivities(intent,
                            PackageManager.MATCH_DEFAULT_ONLY);
                    if (activities.size() > 0) {
                        // NEW_TASK lets the outside app run in its own task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);//打开自带软件，如WPS/QQ邮箱等
                        return true;
                    }
                }
                // Only the start page's site loads here, beside the "android" bridge; other sites
                // open in the browser.
                if (url.startsWith("http") && !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(mUrl).getHost())) {
                    Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    browser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(browser);
                    return true;
                }
                // Below Android O the view loads the link itself and reports it handled; from O
                // on, the base result (false) lets the web view load it.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    view.loadUrl(url);
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(mWb_jm, url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtil.dTag("loadfinish", url);
                // Runs on each finished page, redirects and later navigations included, so the
                // dialog only covers the first load.
                dialog.dismiss();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                // Cancels the load, so a page whose certificate fails is not shown.
                handler.cancel();
                mWb_jm.getSettings().setJavaScriptEnabled(true);
            }
        });

        // Loaded only after both clients and the bridge are set, so the first navigation already
        // passes through them.
        mWb_jm.loadUrl(mUrl);

    }

    @Override
    protected void onDestroy() {
        WebViewLifecycleUtils.onDestroy(mWb_jm);
        super.onDestroy();
    }

    //显示分享
    private void showSharePopLayout(String link) {
        // Stored for the sheet buttons in onClick and for showQRCodePop, which read it after this
        // method returns.
        sharelink = link;
        Display display = this.getWindowManager().getDefaultDisplay();
        // The dialog window is sized to the full display size read here.
        int width = display.getWidth();
        int height = display.getHeight();
        View popView = getLayoutInflater().inflate(R.layout.share_pop_active, null);
        mAlert = new AlertDialog.Builder(this, R.style.Share_active).create();
        // The content view is set after show() so it replaces the layout that AlertDialog installs
        // when it is first shown.
        mAlert.show();
        mAlert.getWindow().setLayout(width, height);
        mAlert.getWindow().setContentView(popView);
        LinearLayout pop_top = popView.findViewById(R.id.pop_top);
        TextView tv_wx = popView.findViewById(R.id.tv_wx);
        TextView tv_wx_circle = popView.findViewById(R.id.tv_wx_circle);
        TextView tv_qq = popView.findViewById(R.id.tv_qq);
        TextView tv_qzone = popView.findViewById(R.id.tv_qzone);
        TextView tv_sina = popView.findViewById(R.id.tv_sina);
        TextView tv_erweima = popView.findViewById(R.id.tv_erweima);
        TextView tv_lianjie = popView.findViewById(R.id.tv_lianjie);


        // All of the sheet's views route to this activity's onClick; a tap on pop_top closes the
        // sheet.
        pop_top.setOnClickListener(this);
        tv_wx.setOnClickListener(this);
        tv_wx_circle.setOnClickListener(this);
        tv_qq.setOnClickListener(this);
        tv_qzone.setOnClickListener(this);
        tv_sina.setOnClickListener(this);
        tv_erweima.setOnClickListener(this);
        tv_lianjie.setOnClickListener(this);
    }

    private void getData(final int msType, HashMap<String, Object> map) {
        try {

            // NetworkManager sends request msType with map and reports back through FinishAction;
            // statusCode 0 means no HTTP result, and errorCode 1 there means low storage.
            NetworkManager.getInstance().sendReq(msType, map, context, new NetDataListener() {
                @Override
                public void StartAction() {
                }

                @Override
                public int FinishAction(int statusCode, int errorCode, HashMap<String, Object> body, HashMap<String, Object> params) {
                    if (statusCode != 0) {
                        if (body == null) {
                            return 0;
                        }

                        // On HTTP 200 the body must carry a "result" map with an integer
                        // "app_state"; 100 on request 88 opens the reward dialog, while other
                        // states only toast the description.
                        if (statusCode == 200) {
                            HashMap<String, Object> result = (HashMap<String, Object>) body.get("result");
                            int app_state = (int) result.get("app_state");
                            if (app_state == 100) {
                                switch (msType) {
                                    case 88:
                                        mApp_description = (String) result.get("app_description");
                                        Message msg = Message.obtain();
                                        msg.what = 1;
                                        myHandler.sendMessage(msg);
                                        break;
                                }
                            } else {
                                mApp_description = (String) result.get("app_description");
                                Message msg = Message.obtain();
                                msg.what = 2;
                                myHandler.sendMessage(msg);
                            }
                        }


                    } else {
                        if (errorCode == 1) {//sd卡剩余空间不足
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

    //返回键处理
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the page history; with no history it finishes the activity and still
        // passes the key to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//获取 keyCode
            if (mWb_jm.canGoBack()) {//判断网页是否可以回退，
                mWb_jm.goBack();//回退，
                return true;//消化掉这次按键事件
            } else {
                finish(); // 结束
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Built on every click, including back, because all share cases below use the same
        // thumbnail.
        UMImage image = new UMImage(this, R.drawable.share_icon);
        switch (v.getId()) {
            // Same as the hardware back key: page history first, then finish.
            case R.id.ln_back: //返回
                if (mWb_jm.canGoBack()) {
                    // 返回上一页面
                    mWb_jm.goBack();
                    return;
                }
                finish();
                break;
            case R.id.pop_top:
                if (mAlert.isShowing()) {
                    mAlert.dismiss();
                }
                break;
            case R.id.rl_area:
                if (mQrAlert.isShowing()) {
                    mQrAlert.dismiss();
                }
                break;
            case R.id.tv_wx:
                // Each share button closes the sheet before starting its share, so the share
                // screen is not covered by it.
                mAlert.dismiss();
                shareFunction(sharelink, sharetitle, image, SHARE_MEDIA.WEIXIN);
                break;
            case R.id.tv_wx_circle:
                mAlert.dismiss();
                shareFunction(sharelink, sharetitle, image, SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.tv_qq:
                mAlert.dismiss();
                shareFunction(sharelink, sharetitle, image, SHARE_MEDIA.QQ);
                break;
            case R.id.tv_qzone:
                mAlert.dismiss();
                shareFunction(sharelink, sharetitle, image, SHARE_MEDIA.QZONE);
                break;
            case R.id.tv_sina:
                mAlert.dismiss();
                shareFunction(sharelink, sharetitle, image, SHARE_MEDIA.SINA);
                break;
            case R.id.tv_erweima:
                mAlert.dismiss();
                // The QR code encodes the link the sheet was opened with.
                showQRCodePop(sharelink);
                break;
            case R.id.tv_lianjie:
                mAlert.dismiss();
                ClipboardManager cmb2 = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Puts the plain link text on the clipboard, then confirms with a toast.
                cmb2.setText(sharelink);
                ToastUtils.show(context, "复制成功");
                break;
        }
    }

    /**
     * Only reports the outcome as a toast; onStart does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(context, "分享成功!", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(context, "分享失败!", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(context, "分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Sheet shares use shareTitle for the title, description and thumbnail title alike. The web
     * field is replaced on every share.
     */
    private void shareFunction(String sharelink, String shareTitle, UMImage image, SHARE_MEDIA share_media) {
        image.setTitle(shareTitle);
        web = new UMWeb(sharelink);
        web.setTitle(shareTitle);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(shareTitle);//描述
        new ShareAction(this).setPlatform(share_media)
                .setCallback(umShareListener)
                .withMedia(web)
                .share();
    }

    /**
     * Same as shareFunction, but the page supplies its own description text.
     */
    private void shareJsFunction(String sharelink, String shareTitle, String shareDescription, UMImage image, SHARE_MEDIA share_media) {
        image.setTitle(shareTitle);
        web = new UMWeb(sharelink);
        web.setTitle(shareTitle);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(shareDescription);//描述
        new ShareAction(this).setPlatform(share_media)
                .setCallback(umShareListener)
                .withMedia(web)
                .share();
    }

    /**
     * Empty until a sheet is shown; an empty link makes createQRImage return without drawing.
     */
    private String sharelink = "";

    /**
     * Builds a full-screen dialog holding the QR code of link, the user's invite code, and a save
     * button.
     */
    private void showQRCodePop(String link) {
        Display display = this.getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        View popView = getLayoutInflater().inflate(R.layout.active_qr_code, null);
        mQrAlert = new AlertDialog.Builder(this, R.style.Share_active).create();
        mAlert.setCanceledOnTouchOutside(true);
        mAlert.setCancelable(true);
        mQrAlert.show();
        mQrAlert.getWindow().setLayout(width, height);
        mQrAlert.getWindow().setContentView(popView);
        ImageView mQRCode = popView.findViewById(R.id.qr_code_pic);
        TextView code = popView.findViewById(R.id.my_code);
        RelativeLayout rl_Qr = popView.findViewById(R.id.rl_area);
        rl_Qr.setOnClickListener(this);
        // The invite code is read from SPUtils under the key "app_my_ID".
        code.setText("邀请码：" + SPUtils.getString(context, "app_my_ID"));
        // Draws the code into the ImageView, which the save button later reads.
        createQRImage(link, mQRCode);
        View copy = popView.findViewById(R.id.qr_copy);
        copy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The file name is the time formatted as yyyyMMdd_HHmmss, so two saves in the same
                // second use the same name.
                File file = new File(Environment
                        .getExternalStorageDirectory()
                        + "/DCIM/"+ android.text.format.DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg");
                // The drawable is read back as a bitmap because createQRImage set it with
                // setImageBitmap.
                CameraUtils.saveBitmap(file, ((BitmapDrawable) mQRCode.getDrawable()).getBitmap());
                //关掉弹窗
                mQrAlert.dismiss();
                //告诉用户保存成功
                ToastUtils.show(context, "图片保存成功");
            }
        });
    }

    /**
     * Encodes url into a QR matrix, converts it to a black and white pixel array, and shows the
     * bitmap in mQRCode. Encoding errors are printed and the image is left as it was.
     */
    public void createQRImage(String url, ImageView mQRCode) {
        try {
            // 判断URL合法性
            if (url == null || "".equals(url) || url.length() < 1) {
                return;
            }
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            // UTF-8 hint so characters outside ASCII in the link encode correctly.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 图像数据转换，使用了矩阵转换
            BitMatrix bitMatrix = new QRCodeWriter().encode(url,
                    BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);

            // Row-major buffer: the pixel at (x, y) is at y * QR_WIDTH + x, so x = 3, y = 2 is
            // index 403.
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            // 下面这里按照二维码的算法，逐个生成二维码的图片，
            // 两个for循环是图片横列扫描的结果
            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    if (bitMatrix.get(x, y)) {
                        // Set cells become opaque black and clear cells opaque white, so no pixel
                        // needs transparency.
                        pixels[y * QR_WIDTH + x] = 0xff000000;
                    } else {
                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                    }
                }
            }

            // 生成二维码图片的格式，使用RGB_565
            Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT,
                    Bitmap.Config.RGB_565);
            // A stride of QR_WIDTH matches the row-major layout the loop filled.
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
            mQRCode.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * 改变透明度
     *
     * @param alpha
     */
    public void backgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Default title for the sheet buttons; bridge shares pass their own title instead.
     */
    String sharetitle = "手机赚钱时代开启，注册即送5元，一起来体验吧！";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to UMShareAPI so the share SDK sees the outcome of activities it
        // launched.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    class MyWebChromClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Alerts keep the web view's default handling.
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar hides at 100 and is shown with the current value for any lower progress.
            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);
            } else {
                mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * JS调用Android的方法
     * 有 @JavascriptInterface 注解的才能被JS调用
     */
    class AndroidJavaScript {
        @JavascriptInterface
        public void androidRedbagJs() {
            // Opens RedCardPoundActivity with no extras.
            startActivity(new Intent(context, RedCardPoundActivity.class));
        }

        @JavascriptInterface
        public void showPopLayout(final String link) {
            // The web view calls this on its own bridge thread; the dialog is built on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showSharePopLayout(link);
                }
            });
        }

        @JavascriptInterface
        public void actionDownUseActives(String link) {
            // Order matters: the argument is first decrypted with the key from Global, then its
            // Unicode escapes are decoded, then the JSON text is parsed into a map that
            // StartTaskUtils uses to start the task.
            String data = Cryption.decryptBase64String(Global.getSecretKey(), link);
            String decode = UnicodeTool.decodeUnicode(data);
            HashMap<String, Object> dataMap = Global.JsonToMap(decode);
            StartTaskUtils.startFastEarnTask(dataMap, context);
        }

        @JavascriptInterface
        public void earnChannel() {
            // Opens MainActivity with "info" = 1 and stores "page" = 1 in SPUtils.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("info", 1);
            intent.putExtras(bundle);
            intent.setClass(H5Activity.this, MainActivity.class);
            startActivity(intent);
            SPUtils.putInt(H5Activity.this, "page", 1);
        }

        @JavascriptInterface
        public void shareMethod(String link, String type, String shareTitle, String shareDescription) {
            // Page-driven share: type is matched ignoring case against three strings, each mapping
            // to one SHARE_MEDIA platform; e.g. "QQ" takes the second branch. An empty or unknown
            // type does nothing.
            UMImage image = new UMImage(H5Activity.this, R.drawable.share_icon);
            if (!TextUtil.isEmpty(type)) {
                if (type.equalsIgnoreCase("wechat")) {
                    shareJsFunction(link, shareTitle, shareDescription, image, SHARE_MEDIA.WEIXIN);
                } else if (type.equalsIgnoreCase("qq")) {
                    shareJsFunction(link, shareTitle, shareDescription, image, SHARE_MEDIA.QQ);
                }else if (type.equalsIgnoreCase("wechatcircle")) {
                    shareJsFunction(link, shareTitle, shareDescription, image, SHARE_MEDIA.WEIXIN_CIRCLE);
                }
            }
        }
    }
}
