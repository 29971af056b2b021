/*
 * Shows a referral statistics screen and lets the user share a referral link. initView opens a
 * progress dialog and sends request 111 through NetworkManager. On success the listener stores the
 * result fields and posts message 0 to mHandler, whose setData fills the TextViews and sets
 * sharelink. On login-related failure states it routes the user to LoginActivity. The share button
 * opens a full-window chooser (mAlert) whose entries share sharelink through ShareAction, copy it
 * to the clipboard or open ShareActivity, and share outcomes come back through umShareListener.
 */
package com.prinovik.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.prinovik.R;
import com.prinovik.View.banner.bannerinterface.OnBannerListener;
import com.prinovik.base.NewBaseActivity;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.AppUtils;
import com.prinovik.util.CameraUtils;
import com.prinovik.util.Global;
import com.prinovik.util.LogUtils;
import com.prinovik.util.SPUtils;
import com.prinovik.util.StartTaskUtils;
import com.prinovik.util.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zfancy.widget.MyProgressDialog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

public class SpreadActivity extends NewBaseActivity implements OnBannerListener, View.OnClickListener {
    /**
     * Only tested for null in onClick, so the detail screen opens only after a successful response
     * has stored it.
     */
    private ArrayList mApp_return_data;
    private LinearLayout mBack;
    private TextView mTv_spread_num;
    private TextView mTotal;
    private TextView mTv_spread_tc;
    private TextView mTv_vip;
    private RelativeLayout mSpread_detail;
    private RelativeLayout mSpread_source_materil;
    private RelativeLayout mSpread_strategy;
    private RelativeLayout mExtract_detail;
    /**
     * Count, rate and reward figures copied from the response in getData and shown by setData.
     */
    private int mApp_return_number;
    private int mApp_return_rate;
    /**
     * Held in hundredths: setData divides it by 100 before display.
     */
    private int mApp_return_vip;
    private String mApp_return_total;
    private ArrayList mApp_return_material;
    /**
     * Created in initView before the request is sent, because setData appends each ad's "img"
     * string to it.
     */
    private ArrayList mList;
    private Button mShareButton;
    /**
     * Link from the response; setData copies it into sharelink, which every share entry uses.
     */
    private String mApp_return_tg_url;
    /**
     * Load progress dialog opened by showLoadProgress and closed in FinishAction when the answer
     * arrives.
     */
    private MyProgressDialog mDialog;
    /**
     * Ad maps from the response; setData reads their "img" entries and onBannerClick indexes them
     * by position.
     */
    private ArrayList mApp_area_adsense;
    private Context mContext = this;
    private PopupWindow mPopupWindow;
    private UMWeb web;
    /**
     * Starts empty, so any share chosen before setData has run uses an empty link.
     */
    private String sharelink = "";
    /**
     * Share chooser built by showSharePopLayout; the chooser entries in onClick dismiss it, so
     * they rely on that method having run first.
     */
    private AlertDialog mAlert;
    private AlertDialog mAlertDialog;
    /**
     * Side length in pixels of the QR bitmap; createQRImage also uses it as the row stride of its
     * pixel array.
     */
    private static final int QR_WIDTH = 200;
    private static final int QR_HEIGHT = 200;

    @Override
    public void initPresenter() {

    }

    /**
     * 用handler来更新ui
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // Case 0 pushes stored response data into the views; case 5 shows msg.obj as a toast and
        // opens LoginActivity. Any other value is ignored.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    setData();
                    break;
                case 5:
                    ToastUtils.show(mContext, msg.obj + "");
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                    break;
            }

        }
    };
    /**
     * QR dialog created by showQRCodePop and closed by its save button.
     */
    private AlertDialog mQrcodeAlertDialog;

    /**
     * Precondition: mApp_area_adsense must be non-null, because the loop calls size() on it;
     * getData sets it before posting message 0.
     */
    private void setData() {

        sharelink = mApp_return_tg_url;
        mTv_spread_num.setText(mApp_return_number + "");
        mTv_spread_tc.setText(mApp_return_rate + "");
        // Zero shows the fixed text "0.00". Otherwise float division is used, so 1250 shows as
        // "12.5" and 5 as "0.05".
        if (mApp_return_vip == 0) {
            mTv_vip.setText("0.00");
        } else {
            float vip = (float) mApp_return_vip / 100;
            mTv_vip.setText(vip + "");

        }

        mTotal.setText(mApp_return_total + "");

        // mList is not cleared here, so each call appends every ad's image string again.
        for (int i = 0; i < mApp_area_adsense.size(); i++) {
            HashMap hashMap = (HashMap) mApp_area_adsense.get(i);
            String s = (String) hashMap.get("img");
            mList.add(s);
        }
    }

    /**
     * 请求网络数据
     *
     * @param action
     */
    private void getData(int action, HashMap<String, Object> params) {
        try {
            NetworkManager.getInstance().sendReq(action, params, this, new NetDataListener() {
                @Override
                public void StartAction() {
                    // Wait dialog opened when the request starts; FinishAction closes it on every
                    // path.
                    Global.showWaitDialog(mContext, true);
                }

                @SuppressWarnings("unchecked")
                @Override
                public int FinishAction(int statusCode,
                                        int errorType, HashMap<String, Object> response, HashMap<String, Object> params) {
                    Global.showWaitDialog(mContext, false);
                    // The load dialog is closed before any branch, so it never outlives the
                    // answer.
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    // A status code of 0 means no usable response. Error type 1 is reported as
                    // lack of storage space, and anything else as a network problem.
                    if (statusCode == 0) {
                        if (errorType == 1) {
                            LogUtils.ShowToast(mContext, "sd卡剩余空间不足，请及时清理", Toast.LENGTH_LONG);
                        } else {
                            LogUtils.ShowToast(mContext, "网络不给力, 请稍候重试!",
                                    Toast.LENGTH_LONG);
                        }
                    } else if (response == null) {
                        LogUtils.ShowToast(mContext, "网络不给力, 请稍候重试",
                                Toast.LENGTH_LONG);
                    } else {
                        // Only status 200 is parsed; any other nonzero status shows a network
                        // error toast.
                        if (statusCode == 200) {
                            // The response map is expected to carry a "result" map holding
                            // app_state and the data fields.
                            HashMap hashMap = (HashMap) response.get("result");
                            // State 100 is success. The load progress dialog from showLoadProgress
                            // is closed on every path, as soon as the answer arrives.
                            if (hashMap.containsKey("app_state")) {
                                int app_state = (Integer) hashMap.get("app_state");
                                if (app_state == 100) {
                                    if (mDialog != null && mDialog.isShowing()) {
                                        mDialog.dismiss();
                                    }
                                    // The four first/second counts are saved as strings, so a
                                    // missing key is stored as the text "null".
                                    if (action == 111) {
                                        SPUtils.putString(mContext, "app_my_firstCount", hashMap.get("app_my_firstCount") + "");
                                        SPUtils.putString(mContext, "app_my_firstG", hashMap.get("app_my_firstG") + "");
                                        SPUtils.putString(mContext, "app_my_secondCount", hashMap.get("app_my_secondCount") + "");
                                        SPUtils.putString(mContext, "app_my_secondG", hashMap.get("app_my_secondG") + "");

                                        mApp_return_material = (ArrayList) hashMap.get("app_return_material");
                                        // These keys must be present as Integers, because the
                                        // casts unbox them and a missing one throws
                                        // NullPointerException.
                                        mApp_return_rate = (Integer) hashMap.get("app_return_rate");
                                        mApp_return_number = (Integer) hashMap.get("app_return_number");
                                        mApp_return_vip = (Integer) hashMap.get("app_return_vip");
                                        mApp_return_total = (String) hashMap.get("app_return_total");
                                        mApp_area_adsense = (ArrayList) hashMap.get("app_area_adsense");
                                        mApp_return_data = (ArrayList) hashMap.get("app_return_data");
                                        mApp_return_tg_url = (String) hashMap.get("app_return_tg_url");

                                        // The view update goes through mHandler's case 0 instead
                                        // of calling setData here.
                                        Message msg = Message.obtain();
                                        msg.what = 0;
                                        mHandler.sendMessage(msg);
                                    }

                                } else {
                                    if (hashMap.containsKey("app_state")) {
                                        // Any non-100 state first saves the whole result map
                                        // through SPUtils.putHashMap.
                                        SPUtils.putHashMap(mContext, hashMap);
                                        String app_description = hashMap.get("app_description") + "";
                                        // Parsed from the string form, so the state is read
                                        // whatever numeric type the map holds.
                                        int app_state2 = Integer.parseInt(hashMap.get("app_state") + "");

                                        // States 203 and 205 show the description, clear the
                                        // "ishaveloginded" flag, set "isregister" and open
                                        // LoginActivity.
                                        if (app_state2 == 203 || app_state2 == 205) {
                                            LogUtils.ErrorToast(mContext, app_description);
                                            //　普通重新登录
                                            String app_my_ID = SPUtils.getString(mContext, SPUtils.getString(mContext, "app_my_ID"));
                                            int app_dietasche_times = SPUtils.getInt(mContext, SPUtils.getString(mContext, "app_my_ID") + "app_dietasche_times");
                                            SPUtils.putBoolean(mContext, "ishaveloginded", false);
                                            SPUtils.putBoolean(mContext, "isregister", true);
                                            SPUtils.putString(mContext, SPUtils.getString(mContext, "app_my_ID"), app_my_ID);
                                            SPUtils.putInt(mContext, SPUtils.getString(mContext, "app_my_ID") + "app_dietasche_times", app_dietasche_times);
                                            Intent intent2 = new Intent(SpreadActivity.this, LoginActivity.class);
                                            startActivity(intent2);

                                        } else if (app_state2 == 211 || app_state2 == 213) {
                                            Message msg = Message.obtain();
                                            msg.obj = app_description;
                                            msg.what = 5;
                                            mHandler.sendMessage(msg);


                                        }

                                    }
                                }
                            }
                        } else {
                            LogUtils.ShowToast(mContext, "网络不给力, 稍候请重试",
                                    Toast.LENGTH_LONG);
                        }
                    }
                    // Returns 0 on every path.
                    return 0;
                }
            });
        } catch (UnsupportedEncodingException e) {
            // An encoding failure while building the request is only printed.
            e.printStackTrace();
        }

    }

    /**
     * Must run after initView has looked up these views, since each field it uses is set there;
     * every click then reaches onClick.
     */
    private void initListener() {
        mBack.setOnClickListener(this);
        mSpread_detail.setOnClickListener(this);
        mSpread_source_materil.setOnClickListener(this);
        mSpread_strategy.setOnClickListener(this);
        mExtract_detail.setOnClickListener(this);
        mShareButton.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_spread;
    }

    @Override
    protected void initView() {
        // Sets "wechat_login" to false each time the screen is created.
        SPUtils.putBoolean(mContext, "wechat_login", false);
        // The progress dialog and the request start before the views are looked up; mList is
        // created first because setData appends to it.
        showLoadProgress();
        mList = new ArrayList();
        //请求网络数据
        HashMap<String, Object> params = new HashMap<>();
        // Requests page 1 with action 111, the only action whose data getData stores.
        params.put("app_pager", 1);
        getData(111, params);
        //实例化各种View
        mShareButton = (Button) findViewById(R.id.spread_btn);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("收徒赚钱");
        mBack = (LinearLayout) findViewById(R.id.ln_back);
        mTv_spread_num = (TextView) findViewById(R.id.tv_spread_num);
        mTotal = (TextView) findViewById(R.id.tv_total);
        mTv_spread_tc = (TextView) findViewById(R.id.tv_spread_tc);
        mTv_vip = (TextView) findViewById(R.id.tv_vip);
        mSpread_detail = (RelativeLayout) findViewById(R.id.rl_spread_detail);
        mSpread_source_materil = (RelativeLayout) findViewById(R.id.rl_spread_source_materil);
        mSpread_strategy = (RelativeLayout) findViewById(R.id.rl_spread_strategy);
        mExtract_detail = (RelativeLayout) findViewById(R.id.rl_extract_detail);
        initListener();
    }

    /**
     * 显示网络请求进度条
     */
    private void showLoadProgress() {
        // Kept in mDialog so FinishAction can dismiss it.
        mDialog = MyProgressDialog.createDialog(this);
        mDialog.show();
    }


    /**
     * 展示分享Dialog
     */
    private void showSharePopLayout(String url) {
        // Stores the given link so the chooser entries in onClick share it; the share button
        // passes sharelink itself.
        sharelink = url;
        WindowManager manager = this.getWindowManager();
        Display display = manager.getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();

        View view = getLayoutInflater().inflate(R.layout.share_pop_active, null);
        // A new chooser is built on every call and replaces the previous mAlert reference.
        mAlert = new AlertDialog.Builder(this, R.style.Share_active).create();
        mAlert.show();
        // Size and content are set after show(), once the dialog's window exists, so the chooser
        // fills the display.
        mAlert.getWindow().setLayout(width, height);
        mAlert.getWindow().setContentView(view);
        LinearLayout shangpin = (LinearLayout) view.findViewById(R.id.pop_top);
        // Every chooser entry, and the top area, routes to this activity's onClick.
        shangpin.setOnClickListener(this);
        TextView wechat = (TextView) view.findViewById(R.id.tv_wx);
        wechat.setOnClickListener(this);
        TextView wechat_circle = (TextView) view.findViewById(R.id.tv_wx_circle);
        wechat_circle.setOnClickListener(this);
        TextView qq = (TextView) view.findViewById(R.id.tv_qq);
        qq.setOnClickListener(this);
        TextView qqZone = (TextView) view.findViewById(R.id.tv_qzone);
        qqZone.setOnClickListener(this);
        TextView sina = (TextView) view.findViewById(R.id.tv_sina);
        sina.setOnClickListener(this);
        TextView erweima = (TextView) view.findViewById(R.id.tv_erweima);
        erweima.setOnClickListener(this);
        TextView lianjie = (TextView) view.findViewById(R.id.tv_lianjie);
        lianjie.setOnClickListener(this);

    }

    @Override
    public void onBannerClick(int position, View view) {
        HashMap ad = (HashMap) mApp_area_adsense.get(position);
        // The cast unboxes "types", so an ad without that key throws.
        int types = (int) ad.get("types");
        switch (types) {
            case 0:
                StartTaskUtils.outLink(ad, mContext);
                break;
            case 1:
                StartTaskUtils.inSideLink(ad, mContext);
                break;
            case 3:
                HashMap data = (HashMap) ad.get("data");
                StartTaskUtils.startFastEarnTask(data, mContext);
                break;
            case 5:
                HashMap data1 = (HashMap) ad.get("data");
                StartTaskUtils.startUnionTask(data1, mContext);
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // Built on every click but only the share branches use it, as the thumbnail.
        UMImage image = new UMImage(mContext, R.drawable.share_icon);
        switch (v.getId()) {
            case R.id.ln_back:
                finish();
                break;
            case R.id.rl_spread_detail:
                // Opens the detail screen only after a successful response has stored
                // app_return_data; before that the click does nothing.
                if (mApp_return_data != null) {
                    startActivity(new Intent(SpreadActivity.this, SpreadDeatilActivity.class));
                }
                break;
            case R.id.rl_spread_source_materil:
                Intent soureMeterialIntent = new Intent(SpreadActivity.this, SpreadSourceMeterilActivity.class);
                // Passes the material list from the response; before the response arrives this
                // extra is null.
                soureMeterialIntent.putExtra("data", mApp_return_material);
                startActivity(soureMeterialIntent);
                break;
            case R.id.rl_spread_strategy:
                startActivity(new Intent(SpreadActivity.this, SpreadFriendStrategyActivity.class));
                break;
            case R.id.rl_extract_detail:
                startActivity(new Intent(SpreadActivity.this, BonusDeatilActivity.class));
                break;
            case R.id.spread_btn://分享
                showSharePopLayout(sharelink);

                break;
            case R.id.tv_wx://微信
                mAlert.dismiss();
                mAlert.dismiss();
                // WEIXIN goes through shareWebPage, which shares a rendered image with a QR code
                // of the link instead of a web card.
                shareWebPage(sharelink, "手机赚钱，越赚越有，呼朋唤友来赚钱，一起体验吧！");
                break;
            case R.id.tv_wx_circle:
                mAlert.dismiss();
                mAlert.cancel();
                // WEIXIN_CIRCLE, QQ and QZONE each share a web card of sharelink whose title and
                // description are the same text and whose thumbnail is share_icon.
                web = new UMWeb(sharelink);
                web.setTitle("手机赚钱，越赚越有，呼朋唤友来赚钱，一起体验吧！");
                web.setThumb(image);
                web.setDescription("手机赚钱，越赚越有，呼朋唤友来赚钱，一起体验吧！");
                new ShareAction(SpreadActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener).withMedia(web)
                        .share();
                break;
            case R.id.tv_qq://qq
                mAlert.cancel();
                mAlert.dismiss();
                web = new UMWeb(sharelink);
                web.setTitle("手机赚钱，越赚越有，呼朋唤友来赚钱，一起体验吧！");
                web.setThumb(image);
                web.setDescription("手机赚钱，越赚越有，呼朋唤友来赚钱，一起体验吧！");
                new ShareAction(SpreadActivity.this).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener)
                        .withMedia(web)
                        .share();

                break;
            case R.id.tv_qzone:
                mAlert.dismiss();
                web = new UMWeb(sharelink);
                web.setTitle("手机赚钱，越赚越有，呼朋唤友来赚钱，一起体验吧！");
                web.setThumb(image);
                web.setDescription("手机赚钱，越赚越有，呼朋唤友来赚钱，一起体验吧！");
                new ShareAction(SpreadActivity.this).setPlatform(SHARE_MEDIA.QZONE).setCallback(umShareListener)
                        .withMedia(web)
                        .share();

                break;
            case R.id.tv_sina:
                mAlert.dismiss();
                //判断微博应用是否安装
                if (AppUtils.isAppInstalled("com.sina.weibo")) {
                    web = new UMWeb(sharelink);
                    web.setTitle("手机赚钱，越赚越有，呼朋唤友来赚钱，一起体验吧！");
                    web.setThumb(image);
                    web.setDescription("手机赚钱，越赚越有，呼朋唤友来赚钱，一起体验吧！");
                    new ShareAction(SpreadActivity.this).setPlatform(SHARE_MEDIA.SINA)
                            .setCallback(umShareListener).withMedia(web)
                            .share();

                } else {
                    ToastUtils.show(mContext, "分享失败未安装新浪微博");
                }
                break;
            case R.id.tv_erweima:
                mAlert.dismiss();
                $startActivity(ShareActivity.class,false);


                break;
            case R.id.tv_lianjie:
                mAlert.dismiss();
                //获取系统剪贴板
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                //把分享链接放入剪贴板
                clipboard.setText(sharelink);
                ToastUtils.show(mContext, "复制成功");
                break;
            // Tapping the chooser's top area only closes it.
            case R.id.pop_top:
                mAlert.dismiss();
                break;
        }

    }

    /**
     * Renders an invite card and shares it as an image to WEIXIN. It inflates the layout, draws
     * the link as a QR code, fills the invite code from app_my_ID, lays the view out at screen
     * size, then snapshots share_bg into a bitmap.
     */
    private void shareWebPage(String link, String content) {
        WindowManager manager = this.getWindowManager();
        Display display = manager.getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        View view = getLayoutInflater().inflate(R.layout.share_wechat_dialog_layout, null);
        //如果开启了灰度，那么分享图片为黑白
        if (SPUtils.getBoolean(mContext, "opengray")) {
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            // Saturation 0 turns every color to gray; the filter is set as the view's layer paint
            // when "opengray" is on.
            cm.setSaturation(0);
            ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
            paint.setColorFilter(f);
            view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
        ImageView QRCode = view.findViewById(R.id.iv_qr);
        createQRImage(link, QRCode);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        TextView inviteCode = view.findViewById(R.id.tv_invite_code);
        inviteCode.setText("我的邀请码:" + SPUtils.getString(mContext, "app_my_ID"));
        // Layout must come before loadBitmapFromView, which reads share_bg's width and height;
        // unlaid views are 0 by 0 and Bitmap.createBitmap rejects that size.
        layoutView(view, screenWidth, screenHeight, link, this);

        mAlertDialog = new AlertDialog.Builder(mContext, R.style.lead_theme).create();
        mAlertDialog.setCancelable(false);
        mAlertDialog.setCanceledOnTouchOutside(false);
        Window window = mAlertDialog.getWindow();
        // Multiplying by 1.0 leaves the size unchanged, so the window is set to the full screen.
        window.setLayout((int) (1.0 * screenWidth), (int) (1.0 * screenHeight));
        window.setContentView(view);
        RelativeLayout share_bg = (RelativeLayout) view.findViewById(R.id.share_bg);
        Bitmap bmViewBitmap = loadBitmapFromView(share_bg);
        UMImage image = new UMImage(this, bmViewBitmap);
        web = new UMWeb(sharelink);
        web.setTitle(content);
        web.setDescription(content);
        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(umShareListener).withMedia(image)
                .share();
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size, at 4 bytes per pixel, so
     * 1080 by 1920 takes 8,294,400 bytes. The view must already have a nonzero size.
     */
    private Bitmap loadBitmapFromView(View body) {
        int w = body.getWidth();
        int h = body.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        body.layout(0, 0, w, h);
        body.draw(c);
        return bmp;
    }

    /**
     * 按给定的宽高测量并布局view
     *
     * @param view
     *            要操作的view
     * @param width
     *            宽
     * @param height
     *            高
     * @param sharelink
     *            分享链接
     * @param activity
     *            上下文
     */
    public void layoutView(View view, int width, int height, String sharelink, Activity activity) {
        int realWidth = (int) (1.0 * width);
        int realHeight = (int) (1.0 * height);
        // 指定整个view 的大小，参数是左上角和右下角的坐标
        view.layout(0, 0, realWidth, realHeight);
        int widthSpec, heightSpec;
        // 宽度按精确模式测量，高度最多为给定的高度
        widthSpec = View.MeasureSpec.makeMeasureSpec(width,
                View.MeasureSpec.EXACTLY);
        heightSpec = View.MeasureSpec.makeMeasureSpec(height,
                View.MeasureSpec.AT_MOST);
        view.measure(widthSpec, heightSpec);
        // 按测量结果重新布局
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /**
     * Hides the soft keyboard when a view holds focus; the null check avoids reading a window
     * token when nothing is focused.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //有些软键盘会出现自动弹出
        if (getCurrentFocus() != null) {

            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getCurrentFocus()
                            .getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);//隐藏键盘

        }
    }

    /**
     * Builds the same invite card as shareWebPage, but shows it in mQrcodeAlertDialog instead of
     * sharing it, with a save button.
     */
    private void showQRCodePop(String link) {
        WindowManager manger = getWindowManager();
        Display display = manger.getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        View view = getLayoutInflater().inflate(R.layout.share_qr_code_dialog_layout, null);

        if (SPUtils.getBoolean(mContext, "opengray")) {
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
            paint.setColorFilter(f);
            view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
        ImageView QRCode = view.findViewById(R.id.iv_qr);
        createQRImage(link, QRCode);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        TextView inviteCode = view.findViewById(R.id.tv_invite_code);
        inviteCode.setText("我的邀请码:" + SPUtils.getString(mContext, "app_my_ID"));
        layoutView(view, screenWidth, screenHeight, link, this);

        mQrcodeAlertDialog = new AlertDialog.Builder(mContext, R.style.lead_theme).create();
        mQrcodeAlertDialog.setCancelable(false);
        mQrcodeAlertDialog.setCanceledOnTouchOutside(false);
        mQrcodeAlertDialog.show();
        Window window = mQrcodeAlertDialog.getWindow();
        window.setLayout((int) (1.0 * screenWidth), (int) (1.0 * screenHeight));
        window.setContentView(view);
        RelativeLayout share_bg = (RelativeLayout) view.findViewById(R.id.share_bg);
        // The snapshot is taken once, when the dialog opens, and that bitmap is what the save
        // button stores.
        Bitmap bmViewBitmap = loadBitmapFromView(share_bg);

        view.findViewById(R.id.btn_save_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the bitmap to the gallery, closes the dialog, then shows the success
                // toast.
                CameraUtils.saveImageToGallery(mContext, bmViewBitmap);
                mQrcodeAlertDialog.dismiss();
                ToastUtils.show(mContext, "图片保存成功");
            }
        });
    }


    /**
     * 根据文本生成二维码图片并显示在iv上
     *
     * @param URL 文本信息
     * @param iv  imageView
     */
    public void createQRImage(String URL, ImageView iv) {
        try {
            // 判断是否为空
            if (URL == null || "".equals(URL) || URL.length() < 1) {
                return;
            }
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            BitMatrix bitMatrix = new QRCodeWriter().encode(URL,
                    BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
            // One int per pixel in row-major order: the pixel at x 5, y 2 sits at index 2 * 200 +
            // 5 = 405.
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            // 逐行逐列把二维码矩阵转换为黑白像素
            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    if (bitMatrix.get(x, y)) {
                        // Set modules become opaque black and the rest opaque white.
                        pixels[y * QR_WIDTH + x] = 0xff000000;
                    } else {
                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                    }
                }
            }
            // 生成二维码图片的格式，使用RGB_565
            Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT,
                    Bitmap.Config.RGB_565);
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
            iv.setImageBitmap(bitmap);
        } catch (WriterException e) {
            // An encoding failure is printed and iv keeps its previous image.
            e.printStackTrace();
        }
    }

    /**
     * 设置窗口的透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    // 友盟分享监听
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Platforms whose name contains "WEIXIN", which includes WEIXIN and WEIXIN_CIRCLE, get
            // no success toast; every other platform does.
            if (!platform.toString().contains("WEIXIN")) {
                Toast.makeText(SpreadActivity.this, "分享成功!", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(SpreadActivity.this, "分享失败!", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(SpreadActivity.this, "分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share SDK so it can finish shares that returned through another
        // activity and report them to umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
