/*
 * WebView that shows a banner or full-screen ad loaded from a server URL. The constructor calls
 * AppConnect.getInstance with the publisher and app IDs, stores a device key once, sizes the view
 * and configures the WebView; buildAdUrl assembles the request URL from base parameters, size in
 * dip and ad type. loadOrHide is the one place that changes loadState, switching between loading
 * adUrl (1) and blanking and hiding the view (0). It is driven by window attach and detach, focus
 * changes, checkVisibility and setAdMode. A broadcast receiver tracks network changes while the
 * view is attached, and page JavaScript reaches native code through the wall_interface bridge.
 */
package com.sydedor.AdPublisher.banner;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.sydedor.AdPublisher.AppConnect;
import com.sydedor.AdPublisher.AdUtils;
import com.sydedor.AdPublisher.data.AdInfo;
import com.sydedor.AdPublisher.data.AdStore;
import com.sydedor.AdPublisher.net.AdLoader;
import com.sydedor.AdPublisher.net.ApiUrls;
import com.sydedor.AdPublisher.utils.JSInterface;
import com.sydedor.AdPublisher.utils.SettingsStore;
import com.sydedor.AdPublisher.utils.DeviceUtils;
import com.sydedor.AdPublisher.utils.AdClickHelper;

@SuppressLint("SetJavaScriptEnabled")
public class AdBannerView extends WebView {

    private static final String TAG = AdBannerView.class.getSimpleName();
    private AdWebViewClient webViewClient;
    private int adMode; // 默认的广告模式
    private AdSize adSize; // 广告尺寸
    private Handler handler;
    // 指示当前广告的状态，0：未加载，1：已加载
    int loadState;
    /**
     * Holds a reference to this view; it is registered with the context only between attach and
     * detach.
     */
    private BroadcastReceiver connectivityReceiver;
    // 失去焦点时标记
    boolean pendingRefresh;
    // 广告请求的地址
    String adUrl;
    // 广告监听器
    AdBannerListener adListener;

    /**
     * 构造广告视图控件，并且初始化广告参数和控件属性
     *
     * @param size
     *            广告尺寸
     */
    public AdBannerView(final Context activity, AdSize size, String pubID, String appID) {

        super(activity);

        // Mode 1 is the banner; setAdMode can switch to mode 2, which is sized to the whole
        // screen.
        adMode = 1;
        loadState = 0;
        // Created before initWebView, which hands it to the JavaScript interface.
        handler = new MessageHandler(this);
        connectivityReceiver = new ConnectivityReceiver(this);
        pendingRefresh = false;
        AppConnect.getInstance(activity,pubID,appID,null,null,null);
        initSdkKey();
        // adSize must be set before initWebView, because buildAdUrl reads it there.
        adSize = size;
        applySize(adSize);
        initWebView();
    }

    private void applySize(AdSize size) {
        // Full-width sizes fill the parent width with the size's context-dependent height; other
        // sizes convert fixed values through setLayoutSize.
        if (size.isFullWidth()) {
            applyLayoutParams(LayoutParams.FILL_PARENT,
                    size.getHeight(getContext()));
        } else {
            setLayoutSize(size);
        }
    }

    private void applyLayoutParams(int fill_parent, int b) {
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                fill_parent, b);
        lp2.gravity = android.view.Gravity.CENTER_HORIZONTAL;
        this.setLayoutParams(lp2);
    }

    /**
     * 供同包中的其他类调用loadAdFromServer
     */
    static void requestAd(AdBannerView view, String urlFront, String urlBack) {
        view.loadAdFromServer(urlFront, urlBack);
    }

    private void appendUserAgent(String sdkKey) {
        WebSettings settings = getSettings();
        String ua = settings.getUserAgentString();
        String suffix = " adclient " + sdkKey;
        // The suffix check keeps repeated buildAdUrl calls, such as those from setAdMode, from
        // appending the key twice.
        if (ua != null && ua.endsWith(suffix))
            return;
        ua = ua + suffix;
        settings.setUserAgentString(ua);
    }

    /**
     * 根据返回的地址获取广告信息并进行处理
     */
    private void loadAdFromServer(String UrlFront, String UrlBack) {
        if (UrlFront == null || UrlBack == null)
            return;

        AdInfo adInfo = null;
        // If the ad's app is installed and already recorded in AdStore, handleAdInfo opens it
        // directly; otherwise AdLoader.openAd handles the ad.
        if (null != (adInfo = AdLoader.getAdInfo(getContext(), UrlBack))) {
            if (!handleAdInfo(adInfo)) {
                AdLoader.openAd(getContext(), adInfo.getAdId() ,
                        adInfo.getPackageName(), adInfo.getUrl(), null, null);
            }
        }
    }

    private void loadOrHide(boolean visible) {
        // 插屏模式且状态为2时不做任何改变
        if (adMode == 2 && loadState == 2)
            return;

        // Loading sets loadState 1 and fetches adUrl; hiding blanks the page with an empty URL,
        // sets loadState 0 and removes the view from layout with GONE.
        if (visible) {
            loadState = 1;
            loadUrl(this.adUrl);
        } else {
            loadState = 0;
            loadUrl("");
            setVisibility(View.GONE);
        }
    }

    /**
     * 处理广告信息,符合条件时返回true
     *
     * @param adInfo
     */
    private boolean handleAdInfo(AdInfo adInfo) {
        boolean ret = false;
        // Returns true only when the package name is non-empty, the package is installed and
        // AdStore contains it; the app is then opened in place of the ad.
        if (!TextUtils.isEmpty(adInfo.getPackageName())
                && AdUtils.isInstalled(
                getContext(), adInfo.getPackageName())) {
            AdStore adStore = AdStore
                    .getInstance(getContext());
            if (adStore.contains(adInfo.getPackageName())) {
                AdClickHelper.open(
                        getContext(), adInfo.getPackageName());
                ret = true;
            }
        }
        return ret;
    }

    private void initSdkKey() {
        // The device key is written once; later instances find a non-empty value and leave it
        // unchanged.
        if (TextUtils.isEmpty(SettingsStore.getInstance(getContext())
                .getString("dtn_sdk_key_ext_key", ""))) {
            SettingsStore
                    .getInstance(getContext())
                    .putString("dtn_sdk_key_ext_key",
                            DeviceUtils
                                    .getDeviceKey(getContext()));
            SettingsStore.getInstance(getContext()).commit();
        }
    }

    /**
     * @param adMode
     */
    private void buildAdUrl(int adMode) {
        // The int casts below truncate the converted sizes; for example, 320.7 by 50.0 becomes
        // ad_width=320&ad_height=50&ad_type=3.
        int adType = 3;
        adUrl = AdLoader.getBaseParams(getContext());

        // ad type = 3 为默认，即标准Banner广告
        float width = 0;
        float height = 0;
        // Mode 2 uses the whole screen and type 4; banners use adSize, or SIZE_H_50 when adSize is
        // null.
        if (adMode == 2) {
            adType = 4;
            width = DeviceUtils.getScreenWidth(this.getResources());
            height = DeviceUtils.getScreenHeight(this.getResources());
        } else {
            if (adSize != null) {
                width = adSize.getWidth(getContext());
                height = adSize.getHeight(getContext());
            } else {
                width = AdSize.SIZE_H_50.getWidth(getContext());
                height = AdSize.SIZE_H_50
                        .getHeight(getContext());
            }
        }

        width = DeviceUtils.toDip(width, this.getResources());
        height = DeviceUtils.toDip(height, this.getResources());
        String parWidth = "ad_width" + "="
                + String.valueOf((int)width) + "&";
        String parHeight = "ad_height" + "="
                + String.valueOf((int)height) + "&";

        adUrl += parWidth;
        adUrl += parHeight;
        adUrl += "ad_type" + "=" + String.valueOf(adType);

        // 对广告参数进行处理
        adUrl = adUrl.replaceAll(" ", "%20");
        // The endpoint prefix is added after this step, so only the query parameters go through
        // encodeUrl.
        adUrl = DeviceUtils.encodeUrl(adUrl);

        // 构造完整的广告请求地址
        if (adMode == 2) {
            adUrl = ApiUrls.getPopupUrl() + adUrl;
        } else {
            adUrl = ApiUrls.getBannerUrl() + adUrl;
        }

        // The user agent carries the stored dtn_sdk_key_device_id value, not the
        // dtn_sdk_key_ext_key written by initSdkKey.
        String account = SettingsStore.getInstance(getContext())
                .getString("dtn_sdk_key_device_id", "");
        appendUserAgent(account);
    }

    /**
     * 设置布局尺寸
     *
     * @param size
     */
    private void setLayoutSize(AdSize size) {
        // Uses the context-free getWidth and getHeight; a value of 0 or less means fill the
        // parent's width or wrap the content's height.
        int width = size.getWidth();
        int height = size.getHeight();
        if (width > 0)
            width = (int) DeviceUtils.toPixels(width, getResources());
        else
            width = LayoutParams.FILL_PARENT;

        if (height > 0)
            height = (int) DeviceUtils.toPixels(height, getResources());
        else
            height = LayoutParams.WRAP_CONTENT;

        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(width,
                height);
        lp2.gravity = android.view.Gravity.CENTER_HORIZONTAL;
        this.setLayoutParams(lp2);
    }

    /**
     * 依次检查当前AdView所处的可见性以决定是否加载广告：
     *
     * 1、网络连接是否可用，不可用则不更新
     *
     * 2、AdView既没获得焦点也不可见则不更新
     *
     */
    final void checkVisibility() {
        // With no network the ad is hidden; otherwise either window focus or being shown is enough
        // to load it.
        if (!DeviceUtils.isNetworkAvailable(getContext())) {
            loadOrHide(false);
        } else {
            if (hasWindowFocus() || isShown()) {
                loadOrHide(true);
            } else {
                loadOrHide(false);
            }
        }
    }

    /**
     * 直接调用父类方法设置广告视图的可见性，以避免触发任何与广告状态相关的逻辑
     *
     * @param visibility
     *            Value for AdView's visibility: one of
     *            android.view.View.VISIBLE, android.view.View.INVISIBLE, or
     *            android.view.View.GONE.
     */
    final void setVisibilityInternal(int visibility) {
        super.setVisibility(visibility);
    }

    private void initWebView() {

        // Transparent background and no scroll bars, so only the ad content shows.
        setBackgroundColor(0);
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);

        webViewClient = new AdWebViewClient(this);
        this.setWebViewClient(webViewClient);

        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        JSInterface jsInterface = new JSInterface(getContext());
        // Page JavaScript reaches this object as window.wall_interface, and the object is given
        // the view's MessageHandler.
        jsInterface.setHandler(handler);
        addJavascriptInterface(jsInterface, "wall_interface");

        // 首次加载url前设置为不可见
        setVisibilityInternal(View.GONE);

        // Builds the banner URL for mode 1; setAdMode rebuilds it when the mode changes.
        buildAdUrl(1);

        // 长按不出现复制剪切窗口
        this.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View arg0) {
                // Consuming the long click suppresses the WebView's text selection menu.
                return true;
            }
        });
    }

    /**
     * 通知广告关闭
     */
    final void onAdClosed() {
        if (adListener != null) {
            adListener.onAdClose();
        }
        // The listener is told first; the view is then hidden without changing loadState.
        setVisibilityInternal(View.GONE);
    }

    public int getLoadState() {
        return loadState;
    }

    /**
     * 设置广告模式(只接受两种模式)
     *
     * @param testMode
     */
    void setAdMode(int testMode) {
        // Other values are ignored. Mode 2 loads at once instead of waiting for a focus or
        // visibility check.
        if (testMode == 1 || testMode == 2) {
            adMode = testMode;

            // 根据新广告模式更新广告请求地址
            buildAdUrl(testMode);

            // 恢复正常的布局参数
            applyLayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            if (testMode == 2) {
                loadOrHide(true);
            }
        }
    }

    /**
     * 在这里注册网络连接监听服务，以应对网络状态变化时的处理
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Loads only if the network is up; later connectivity changes reach the receiver
        // registered below.
        if (DeviceUtils.isNetworkAvailable(getContext())) {
            loadOrHide(true);
        }

        // 创建网络连接变化监听服务
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getContext().registerReceiver(connectivityReceiver, intentFilter);
    }

    /**
     * 需要注销网络连接变化监听服务
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The receiver has to be unregistered here, because onAttachedToWindow registers it again
        // on every attach.
        loadOrHide(false);
        getContext().unregisterReceiver(connectivityReceiver);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 拦截滑动事件，其余触摸事件交给父类处理
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming ACTION_MOVE stops the WebView from scrolling the ad, while other touch events
        // still reach it.
        if (!(event.getAction() == MotionEvent.ACTION_MOVE))
            return super.onTouchEvent(event);
        else
            return true;
    }

    /**
     * 当前获得焦点时就立即刷新广告内容；当失去焦点就只标记一下
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (!hasWindowFocus) {
            // Losing focus only sets pendingRefresh; gaining focus reruns checkVisibility, which
            // reloads adUrl when the network is up.
            pendingRefresh = true;
        } else {
            checkVisibility();
        }
    }

    /**
     * 注册广告监听器
     *
     * @param adBannerListener
     */
    public void setAdListener(AdBannerListener adBannerListener) {
        // May stay null; onAdClosed checks for that before calling it.
        this.adListener = adBannerListener;
    }

}
