/*
 * Runs the referral earnings screen: a summary header, two paged record lists shown in one
 * pull-to-refresh XListView, an optional ad popup, and a share menu for an invite link. Tab
 * clicks, onResume, onRefresh and onLoadMore build a map with "app_pager" and call getData with
 * action 111 or 172. Its listener parses the reply into SpreadEarnItem lists and the page
 * counters, then hands a message code to myHandler, which refreshes the adapter, the summary text
 * from setValue, and the list spinners through onLoad. State shared across these paths includes
 * lastIndex and cashLastIndex, the isCash tab flag, the four item lists, and one popupWindow field
 * that three popups reuse. initView must run before any request, because the reply handling writes
 * into the lists it creates.
 */
package com.prinovik.activity;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.prinovik.R;
import com.prinovik.adapter.SpreadEarnAdapter;
import com.prinovik.entity.SpreadEarnItem;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.CameraUtils;
import com.prinovik.util.Global;
import com.prinovik.util.LogUtils;
import com.prinovik.util.MyUtil;
import com.prinovik.util.SPUtils;
import com.prinovik.util.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zfancy.widget.CustomDialog;
import com.zfancy.widget.MyProgressDialog;
import com.zfancy.widget.pulllistview.XListView;
import com.zfancy.widget.pulllistview.XListView.IXListViewListener;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;

/**
 * Acts as both the XListView listener, receiving pull-down refresh and pull-up load-more, and the
 * single click listener for the tab headers, the share button and every item in the share popup.
 */
public class SpreadEarnActivity extends BaseActivity implements IXListViewListener, OnClickListener {
    /**
     * Holds only the most recent action 111 page; it is cleared and rebuilt on each non-empty
     * reply, and it is the list the adapter was constructed with.
     */
    protected ArrayList<SpreadEarnItem> mlistItems;
    /**
     * Holds only the most recent action 172 page, rebuilt on each non-empty reply and shown on its
     * own when that page is page 1.
     */
    protected ArrayList<SpreadEarnItem> mCashListItems;
    /**
     * Accumulates every action 111 page loaded so far. It is cleared when page 1 is requested or
     * replied, and when the user switches to the other tab.
     */
    protected ArrayList<SpreadEarnItem> mAdditionListItems;
    /**
     * Accumulates every action 172 page loaded so far, cleared in the same situations as the
     * action 111 list.
     */
    protected ArrayList<SpreadEarnItem> mCashAddListItems;
    /**
     * Share menu built by showPopLayout; each share item's click dismisses it before acting.
     */
    private PopupWindow popWindowShare;
    private XListView mListView;
    private SpreadEarnAdapter adapter;
    private TextView tv_property;
    private Button mShare;
    private TextView mAcceptApprenticeDetail;
    private TextView mAcceptApprenticeDetailJt;
    private TextView mCashMoneyDetail;
    private TextView mCashMoneyDetailJt;
    private LinearLayout mCash;
    private LinearLayout mAccept;

    private TextView mSon;
    private TextView mTodayAndYesterday;
    private TextView mVipEarn;

    private ImageView mAcceptStrategy;
    /**
     * Selects the active tab: true routes refresh and load-more to action 172 and cashLastIndex,
     * false to action 111 and lastIndex.
     */
    private boolean isCash = false;

    /**
     * Parsed from each successful action 111 reply; setValue adds these two to mLevel for the
     * total shown in tv_property.
     */
    private int mFirstG;
    private int mSecondG;
    /**
     * Ad fields copied as strings from the reply's "app_area_adsense" map; showGeneralize reads
     * them when the ad popup is shown or tapped.
     */
    private String mGuessImage;
    private String mGuessTitle;
    private String mGuessLink;
    private String mGuessType;
    /**
     * setValue parses these three strings with Float.parseFloat, so they must hold numbers before
     * it runs; only an action 111 reply sets them.
     */
    private String mYesterdayEarn = "";
    private String mVIPEarn = "";
    private String mTodayEarn = "";
    /**
     * Parsed from "app_return_level" and added into the total in setValue.
     */
    private int mLevel;
    /**
     * Null when the reply's "app_area_adsense" is not a HashMap. When non-null, every case 0
     * message opens the ad popup.
     */
    private HashMap<String, Object> adsMap;
    /**
     * Shared by showGeneralize, showSignPopLayout and showQRCodePop. Each call replaces the
     * reference, so their click listeners dismiss whichever popup was assigned last.
     */
    private PopupWindow popupWindow;

    private static final String TAG = "SpreadEarnActivity";
    private UMWeb web;
    /**
     * The encoder and the bitmap both use this size, so the QR image is never rescaled; QR_HEIGHT
     * below must stay paired with it.
     */
    private static final int QR_WIDTH = 200;
    private Context context = this;
    /**
     * Created once by showDialog in onCreate. Handler cases 0, 1, 3 and 10 dismiss it; case 4 does
     * not.
     */
    private MyProgressDialog mdialog;

    private static final int QR_HEIGHT = 200;

    /**
     * Hides the back and action controls, sets the title, and creates the views and lists before
     * the loading dialog appears. The first data request comes from onResume, which the framework
     * runs after onCreate, so the lists already exist by then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spread_earn);
        LinearLayout back = (LinearLayout) findViewById(R.id.ln_back);
        Button do_button = (Button) findViewById(R.id.btn_do);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        back.setVisibility(View.GONE);
        do_button.setVisibility(View.GONE);
        tv_title.setText("收徒赚钱");
        initView();
        showDialog();
    }

    /**
     * Shows the ad popup centred on screen with its image loaded by Glide, and dims the window to
     * half alpha until the popup is dismissed.
     */
    private void showGeneralize() {
        View view = LayoutInflater.from(context).inflate(R.layout.sign_popview, null);
        view.setAnimation(AnimationUtils.loadAnimation(context, R.anim.umeng_socialize_fade_in));
        popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // The background drawable, together with setOutsideTouchable, lets a touch outside the
        // popup dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        MyUtil.backgroundAlpha(this, 0.5f);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        final ImageView bt = (ImageView) view.findViewById(R.id.activity_bed);
        ImageView finish = (ImageView) view.findViewById(R.id.close);

        Glide.with(context).load(mGuessImage).into(bt);
        bt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                popupWindow.dismiss();
                // An empty link only dismisses the popup. Otherwise mGuessType must parse as an
                // integer: 1 opens the link in WebViewActivity with its title, and 2 hands the URI
                // to any app through ACTION_VIEW. Other values do nothing.
                if (!mGuessLink.equals("")) {
                    if (Integer.parseInt(mGuessType) == 1) {
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("title", mGuessTitle);
                        intent.putExtra("url", mGuessLink);
                        intent.putExtra("Type", Integer.parseInt(mGuessType));
                        context.startActivity(intent);
                    } else if (Integer.parseInt(mGuessType) == 2) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(mGuessLink));
                        startActivity(intent);
                    }
                }
            }
        });
        finish.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Every route to dismissal, including the image, the close icon and outside touches, comes
        // through here, so window alpha always returns to 1.
        popupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                MyUtil.backgroundAlpha(SpreadEarnActivity.this, 1f);
            }
        });
    }

    /**
     * Shows a cancelable progress dialog; the handler cases listed at mdialog are what dismiss it.
     */
    private void showDialog() {
        mdialog = MyProgressDialog.createDialog(context);
        mdialog.setMessage("努力加载中");
        mdialog.setCancelable(true);
        mdialog.show();

    }

    /**
     * Builds a CustomDialog with an empty message and a single button whose listener does nothing
     * itself.
     */
    private void guanggao() {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setMessage("");
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    /**
     * Sends request action with map and handles the reply in the listener callback. An
     * UnsupportedEncodingException from building the request is only logged.
     */
    private void getData(final int action, HashMap<String, Object> map) {
        try {
            // StartAction shows the shared wait dialog when the request starts. FinishAction hides
            // it again and sorts the reply into failure paths, which call onRequestFailed, and
            // success paths, which fill the lists and message myHandler. FinishAction returns 0 on
            // every path.
            NetworkManager.getInstance().sendReq(action, map, SpreadEarnActivity.this, new NetDataListener() {

                public int FinishAction(int statusCode, int errorType, HashMap<String, Object> response, HashMap<String, Object> params) {
                    // The wait dialog is hidden before any branch, so it closes on every outcome,
                    // including early returns.
                    Global.showWaitDialog(context, false);
                    // statusCode 0 means no usable reply. errorType 1 is reported as low storage,
                    // anything else as a network problem.
                    if (statusCode == 0) {
                        if (errorType == 1) {
                            LogUtils.ShowToast(context, "sd卡剩余空间不足，请及时清理", Toast.LENGTH_LONG);
                        } else {
                            LogUtils.ShowToast(context, "网络不给力, 请稍候重试!", Toast.LENGTH_LONG);
                        }
                        onRequestFailed(action);
                        return 0;
                    }
                    if (response == null) {
                        LogUtils.ShowToast(context, "网络不给力, 请稍候重试", Toast.LENGTH_LONG);
                        onRequestFailed(action);
                        return 0;
                    }
                    // A 200 reply carries its payload under "result", and "app_state" 100 marks
                    // success. A result without "app_state" reaches the final return with no toast
                    // and no handler message.
                    if (statusCode == 200) {
                        HashMap<String, Object> dataMap = (HashMap<String, Object>) response.get("result");
                        if (dataMap.containsKey("app_state")) {
                            int app_status = (int) dataMap.get("app_state");
                            if (app_status == 100) {
                                // The counts and G values go to SPUtils because setValue reads the
                                // two counts back from there rather than from fields.
                                if (action == 111) {
                                    SPUtils.putString(context, "app_my_firstCount", dataMap.get("app_my_firstCount") + "");
                                    SPUtils.putString(context, "app_my_firstG", dataMap.get("app_my_firstG") + "");
                                    SPUtils.putString(context, "app_my_secondCount", dataMap.get("app_my_secondCount") + "");
                                    SPUtils.putString(context, "app_my_secondG", dataMap.get("app_my_secondG") + "");
                                    mTodayEarn = dataMap.get("app_return_today") + "";
                                    mVIPEarn = dataMap.get("app_return_vip") + "";
                                    // Values are turned into strings by concatenation first, so a
                                    // number sent as either an Integer or a numeric String parses
                                    // the same way.
                                    mLevel = Integer.parseInt(dataMap.get("app_return_level") + "");
                                    mYesterdayEarn = dataMap.get("app_return_yesterday") + "";
                                    mFirstG = Integer.parseInt(dataMap.get("app_my_firstG") + "");
                                    mSecondG = Integer.parseInt(dataMap.get("app_my_secondG") + "");
                                    // The instanceof test makes any non-map value, including a
                                    // missing key, count as no ad, which keeps the popup from
                                    // opening.
                                    adsMap = dataMap.get("app_area_adsense") instanceof HashMap ? (HashMap<String, Object>) dataMap.get("app_area_adsense") : null;
                                    if (adsMap != null) {

                                        mGuessImage = adsMap.get("image") + "";
                                        mGuessLink = adsMap.get("link") + "";
                                        mGuessType = adsMap.get("type") + "";
                                        mGuessTitle = adsMap.get("title") + "";
                                    }
                                    ArrayList<HashMap<String, Object>> resultlistmap = (ArrayList<HashMap<String, Object>>) dataMap.get("app_return_data");
                                    // Clearing the accumulated list on page 1 stops a refresh from
                                    // appending the new first page after the old rows.
                                    if (lastIndex == 1) {
                                        mAdditionListItems.clear();
                                    }
                                    if (resultlistmap.size() == 0) {
                                        // An empty page 1 shows the cleared list through case
                                        // 3. On a later page the index steps back, so the next
                                        // load-more asks for the same page again, and case 10 only
                                        // stops the spinner. handleMessage is called directly, so
                                        // these cases run at once on this callback's thread
                                        // instead of being queued.
                                        if (lastIndex == 1) {
                                            Message msg = new Message();
                                            msg.what = 3;
                                            myHandler.handleMessage(msg);
                                        } else {
                                            lastIndex--;
                                            Message msg = new Message();
                                            msg.what = 10;
                                            myHandler.handleMessage(msg);
                                        }
                                        return 0;
                                    }
                                    // mlistItems is rebuilt in place rather than replaced, so the
                                    // adapter's reference to it stays valid.
                                    mlistItems.clear();
                                    for (int i = 0; i < resultlistmap.size(); i++) {
                                        HashMap<String, Object> hashMap = resultlistmap.get(i);
                                        SpreadEarnItem listItem = new SpreadEarnItem();
                                        listItem.setSpreadTimes(hashMap.get("cDate") + "");
                                        listItem.setNickName(hashMap.get("userNick") + "");
                                        listItem.setSpreadTotal(hashMap.get("recomTotal") + "");
                                        listItem.setRecomLevel(hashMap.get("recomLevel") + "");
                                        mlistItems.add(listItem);
                                    }
                                    // Example: pages 1 and 2 with 10 rows each leave mlistItems
                                    // with the 10 rows of page 2 and mAdditionListItems with all
                                    // 20.
                                    mAdditionListItems.addAll(mlistItems);
                                    String info = dataMap.get("app_description") + "";
                                    // sendMessage queues case 0 on the looper that myHandler was
                                    // created on. The field initializer runs while the activity is
                                    // being constructed, so that is the main thread.
                                    Message msg = new Message();
                                    msg.what = 0;
                                    msg.obj = info;
                                    myHandler.sendMessage(msg);
                                }
                                // Action 172 follows the same paging as action 111, but uses
                                // cashLastIndex, the cash lists, the item keys "createDate" and
                                // "gain", and handler cases 4 and 1.
                                if (action == 172) {
                                    ArrayList<HashMap<String, Object>> resultlistmap = (ArrayList<HashMap<String, Object>>) dataMap.get("app_return_data");
                                    if (cashLastIndex == 1) {
                                        mCashAddListItems.clear();
                                    }
                                    if (resultlistmap.size() == 0) {
                                        if (cashLastIndex == 1) {
                                            Message msg = new Message();
                                            msg.what = 4;
                                            myHandler.handleMessage(msg);
                                        } else {
                                            cashLastIndex--;
                                            Message msg = new Message();
                                            msg.what = 10;
                                            myHandler.handleMessage(msg);
                                        }
                                        return 0;
                                    }
                                    mCashListItems.clear();
                                    for (int i = 0; i < resultlistmap.size(); i++) {
                                        HashMap<String, Object> hashMap = resultlistmap.get(i);
                                        SpreadEarnItem listItem = new SpreadEarnItem();
                                        listItem.setSpreadTimes(hashMap.get("createDate") + "");
                                        listItem.setNickName(hashMap.get("userNick") + "");
                                        listItem.setSpreadTotal(hashMap.get("gain") + "");
                                        listItem.setRecomLevel(hashMap.get("recomLevel") + "");
                                        mCashListItems.add(listItem);
                                    }
                                    mCashAddListItems.addAll(mCashListItems);
                                    String info = dataMap.get("app_description") + "";
                                    Message msg = new Message();
                                    msg.what = 1;
                                    msg.obj = info;
                                    myHandler.sendMessage(msg);

                                }
                            } else if (dataMap.containsKey("app_state")) {
                                // Any other "app_state" value stores the whole result map through
                                // SPUtils. States 203 and 205 clear stored data and open
                                // LoginActivity; any other state shows its description.
                                SPUtils.putHashMap(context, dataMap);
                                int state = Integer.parseInt(dataMap.get("app_state") + "");
                                String des = dataMap.get("app_description") + "";
                                if (state == 203 || state == 205) {
                                    SPUtils.clearData(context);
                                    Intent intent = new Intent(context, LoginActivity.class);
                                    startActivity(intent);
                                } else {
                                    LogUtils.ErrorToast(context, des);
                                }
                            }
                        }
                    } else {
                        // A status other than 0 or 200 is treated as a network failure and rolls
                        // the page back like the other failures.
                        LogUtils.ShowToast(context, "网络不给力, 稍候请重试", Toast.LENGTH_LONG);
                        onRequestFailed(action);
                    }
                    return 0;
                }

                @Override
                public void StartAction() {
                    Global.showWaitDialog(context, true);
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

        }

    }

    /**
     * Creates the four lists before the adapter, which receives mlistItems. It then finds the
     * views and registers this activity for list gestures and for clicks on both tabs, the
     * strategy icon and the share button.
     */
    private void initView() {
        mlistItems = new ArrayList<SpreadEarnItem>();
        mCashListItems = new ArrayList<SpreadEarnItem>();
        mAdditionListItems = new ArrayList<SpreadEarnItem>();
        mCashAddListItems = new ArrayList<SpreadEarnItem>();
        mListView = (XListView) findViewById(R.id.list);
        adapter = new SpreadEarnAdapter(this, mlistItems);
        mListView.setAdapter(adapter);
        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(true);
        mListView.setXListViewListener(this);
        tv_property = (TextView) findViewById(R.id.tv_property);
        mAcceptApprenticeDetail = (TextView) findViewById(R.id.accept_apprentice_detail);
        mAcceptApprenticeDetailJt = (TextView) findViewById(R.id.accept_apprentice_detail_jiantou);
        mCashMoneyDetail = (TextView) findViewById(R.id.cash_money_detail);
        mCashMoneyDetailJt = (TextView) findViewById(R.id.cash_money_detail_jiantou);
        mSon = (TextView) findViewById(R.id.tv_sons);
        mTodayAndYesterday = (TextView) findViewById(R.id.today_and_yesterday);
        mVipEarn = (TextView) findViewById(R.id.vip_earn);
        mAcceptStrategy = (ImageView) findViewById(R.id.talent_rule);
        mAcceptStrategy.setVisibility(View.VISIBLE);
        mShare = (Button) findViewById(R.id.btn_share);
        mCash = (LinearLayout) findViewById(R.id.ll_cash);
        mAccept = (LinearLayout) findViewById(R.id.ll_accept);
        mAcceptApprenticeDetail.setOnClickListener(this);
        mCashMoneyDetail.setOnClickListener(this);
        mAcceptStrategy.setOnClickListener(this);
        mShare.setOnClickListener(this);
    }

    /**
     * Page counters are 1-based and only reach the next page inside the delayed load-more
     * runnable. The totals cap load-more: with lastIndex at 10, onLoadMore sends no request and
     * only dispatches case 10.
     */
    private int lastIndex = 1;
    private int totalIndex = 10;
    private int cashLastIndex = 1;
    private int cashTotalIndex = 10;

    /**
     * Each time the screen resumes, lastIndex is reset and page 1 of action 111 is requested;
     * isCash is left unchanged.
     */
    @Override
    public void onResume() {
        super.onResume();
        lastIndex = 1;
        HashMap<String, Object> map = new HashMap<>();
        map.put("app_pager", 1);
        getData(111, map);
        // getCurrentFocus can be null, and the focused view's window token is what
        // hideSoftInputFromWindow needs.
        if (this.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS); //隐藏键盘
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Shows the dialog_extract layout as a full-width popup at the bottom of the screen, anchored
     * to the clicked view; tapping its pop_top area dismisses it.
     */
    @SuppressLint("InflateParams")
    private void showSignPopLayout(View v) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_extract, null);
        view.setAnimation(AnimationUtils.loadAnimation(this, R.anim.umeng_socialize_fade_in));
        popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        final View pop_top = view.findViewById(R.id.pop_top);
        pop_top.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

            }
        });

    }

    /**
     * Shows a centred popup, shifted 300 px along x, holding the invite code from SPUtils
     * "app_my_ID" and a QR code of url. The window is dimmed until the popup is dismissed.
     */
    private void showQRCodePop(View view, String url) {
        View v = LayoutInflater.from(this).inflate(R.layout.qr_code, null);
        popupWindow = new PopupWindow(v, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // Outside touches do not dismiss this popup, so the save button is the route to dismissal
        // shown here.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        backgroundAlpha(0.5f);
        popupWindow.showAtLocation(view, Gravity.CENTER, 300, 0);
        final ImageView ivQRCode = (ImageView) v.findViewById(R.id.qr_code_pic);
        TextView tvInvite = (TextView) v.findViewById(R.id.my_code);
        tvInvite.setText("邀请码：" + SPUtils.getString(context, "app_my_ID"));
        createQRImage(url, ivQRCode);
        View btnScreenshot = v.findViewById(R.id.qr_copy);
        btnScreenshot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CharSequence sDate = DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA));
                // The file lands in DCIM with a "yyyyMMdd_HHmmss" timestamp name. The cast relies
                // on createQRImage having set a bitmap on the ImageView, which it does only for a
                // non-empty url.
                CameraUtils.saveBitmap(new File(Environment.getExternalStorageDirectory() + "/DCIM/" + sDate + ".jpg"), ((BitmapDrawable) ivQRCode.getDrawable()).getBitmap());
                popupWindow.dismiss();
                ToastUtils.show(context, "图片保存成功");
            }
        });
        popupWindow.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });


    }

    /**
     * Shows the share menu at the bottom, anchored to the share button. Every menu item, and the
     * pop_top area, is routed to this activity's onClick.
     */
    @SuppressLint("InflateParams")
    private void showPopLayout() {
        View view = LayoutInflater.from(this).inflate(R.layout.share_pop, null);
        view.setAnimation(AnimationUtils.loadAnimation(this, R.anim.umeng_socialize_fade_in));
        popWindowShare = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popWindowShare.setFocusable(true);
        popWindowShare.setOutsideTouchable(true);
        popWindowShare.setBackgroundDrawable(new BitmapDrawable());
        popWindowShare.showAtLocation((View) findViewById(R.id.btn_share), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        LinearLayout pop_top = (LinearLayout) view.findViewById(R.id.pop_top);
        TextView tv_wx = (TextView) view.findViewById(R.id.tv_wx);
        TextView tv_wx_circle = (TextView) view.findViewById(R.id.tv_wx_circle);
        TextView tv_qq = (TextView) view.findViewById(R.id.tv_qq);
        TextView tv_qzone = (TextView) view.findViewById(R.id.tv_qzone);
        TextView tv_sina = (TextView) view.findViewById(R.id.tv_sina);
        TextView tv_erweima = (TextView) view.findViewById(R.id.tv_erweima);
        TextView tv_lianjie = (TextView) view.findViewById(R.id.tv_lianjie);
        pop_top.setOnClickListener(this);
        tv_wx.setOnClickListener(this);
        tv_wx_circle.setOnClickListener(this);
        tv_qq.setOnClickListener(this);
        tv_qzone.setOnClickListener(this);
        tv_sina.setOnClickListener(this);
        tv_erweima.setOnClickListener(this);
        tv_lianjie.setOnClickListener(this);
    }


    /**
     * Money values arrive in hundredths and are shown divided by 100, with zero shown as "0"
     * instead of "0.0". mFirstG + mSecondG + mLevel is an int sum before it becomes a string; for
     * example, 150 + 50 + 0 with mVIPEarn "300" gives (200 + 300) / 100, shown as "5.0".
     */
    private void setValue() {
        if ((Float.parseFloat(mFirstG + mSecondG + mLevel + "") + Float.parseFloat(mVIPEarn)) / 100 == 0) {
            tv_property.setText("0");
        } else {
            tv_property.setText((Float.parseFloat(mFirstG + mSecondG + mLevel + "") + Float.parseFloat(mVIPEarn)) / 100 + "");
        }

        // These counts come from SPUtils, where the action 111 reply stored them, and are shown as
        // "first/second".
        String firstCount = SPUtils.getString(context, "app_my_firstCount");
        String secondCount = SPUtils.getString(context, "app_my_secondCount");
        mSon.setText(firstCount + "/" + secondCount);
        // Each half is zero-checked separately. For example, today "250" and yesterday "0" follow
        // the third branch and show "2.5/0".
        if (Float.parseFloat(mTodayEarn) / 100 == 0 && Float.parseFloat(mYesterdayEarn) / 100 == 0) {
            mTodayAndYesterday.setText("0" + "/" + "0");
        } else if (Float.parseFloat(mTodayEarn) / 100 == 0) {
            mTodayAndYesterday.setText("0" + "/" + Float.parseFloat(mYesterdayEarn) / 100);
        } else if (Float.parseFloat(mYesterdayEarn) / 100 == 0) {
            mTodayAndYesterday.setText(Float.parseFloat(mTodayEarn) / 100 + "" + "/" + "0");
        } else {
            mTodayAndYesterday.setText(Float.parseFloat(mTodayEarn) / 100 + "" + "/" + Float.parseFloat(mYesterdayEarn) / 100);
        }
        if (Float.parseFloat(mVIPEarn) / 100 == 0) {
            mVipEarn.setText("0");
        } else {
            mVipEarn.setText(Float.parseFloat(mVIPEarn) / 100 + "");
        }

    }

    /**
     * The share SDK gets the activity result so it can complete a share started by ShareAction and
     * report the outcome to umShareListener.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /** attention to this below ,must add this**/
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each share outcome is reported as a short toast; onStart shows nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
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

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }
    };

    /**
     * Encodes url as a QR code at QR_WIDTH by QR_HEIGHT with a UTF-8 hint. Each module is mapped
     * to an opaque black or white pixel in a row-major array; for example, module (x=3, y=2) goes
     * to index 2 * 200 + 3 = 403. A null or empty url returns without touching the ImageView, and
     * a WriterException is only logged.
     */
    public void createQRImage(
            String url,
            ImageView qrRimage) {
        try
        {
            //判断URL合法性
            if (url == null || "".equals(url) || url.length() < 1)
            {
                return;
            }
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
            BitMatrix matrix = new QRCodeWriter().encode(url,
                    BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
            int width = QR_WIDTH;
            int height = QR_HEIGHT;
            //二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        //在这里可以改变背景色
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }

            //生成二维码图片的格式
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);

            // Stride equals width because each row of the array is exactly one bitmap row. RGB_565
            // has no alpha, which the fully opaque colours do not need.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            qrRimage.setImageBitmap(bitmap);
        }catch (WriterException e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Dims or restores the whole activity window by setting its alpha; the popups call it with 0.5
     * on show and 1 on dismiss.
     */
    public void backgroundAlpha(float bgAlpha) {
        LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * After a one-second delay, clears the active tab's accumulated list, resets its counter to 1
     * and requests page 1. The old rows stay visible during the delay because clearing happens
     * inside the runnable.
     */
    @Override
    public void onRefresh() {
        if (isCash) {

            myHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mCashAddListItems.clear();
                    cashLastIndex = 1;
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("app_pager", cashLastIndex);
                    getData(172, map);
                }
            }, 1000);
        } else {
            myHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    mAdditionListItems.clear();
                    lastIndex = 1;
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("app_pager", lastIndex);
                    getData(111, map);
                }
            }, 1000);
        }
    }

    /**
     * Advances the active tab's counter inside the delayed runnable, so the counter moves only
     * when a request is sent. Failed or empty replies later step it back. At the cap, case 10 runs
     * at once to stop the spinner.
     */
    @Override
    public void onLoadMore() {

        if (isCash) {
            if (cashLastIndex < cashTotalIndex) {
                myHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        cashLastIndex++;
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("app_pager", cashLastIndex);
                        getData(172, map);
                    }
                }, 1000);
            } else {
                Message msg = new Message();
                msg.what = 10;
                myHandler.handleMessage(msg);
            }
        } else {
            if (lastIndex < totalIndex) {
                myHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        lastIndex++;
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("app_pager", lastIndex);
                        getData(111, map);
                    }
                }, 1000);
            } else {
                Message msg = new Message();
                msg.what = 10;
                myHandler.handleMessage(msg);
            }
        }

    }

    /**
     * Steps the counter of the failed action back by one, keeping it at least 1, so the next
     * load-more asks for the same page again. For example, a failed request for page 3 leaves
     * lastIndex at 2. Case 10 is then queued to stop the spinners.
     */
    private void onRequestFailed(int action) {
        if (action == 111 && lastIndex > 1) {
            lastIndex--;
        } else if (action == 172 && cashLastIndex > 1) {
            cashLastIndex--;
        }
        myHandler.sendEmptyMessage(10);
    }

    /**
     * Stops both the refresh and load-more indicators, then sets the refresh time. The pattern
     * puts '=' between the date and the time, so split("=")[1] keeps only the time of day.
     */
    @SuppressLint("SimpleDateFormat")
    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日=HH点mm分ss秒");
        String date = sdf.format(new Date(System.currentTimeMillis()));
        date = date.split("=")[1];
        mListView.setRefreshTime(date);
    }

    /**
     * Applies reply results on the main thread. Case 0 is a non-empty action 111 page, 1 is a
     * non-empty action 172 page, 3 and 4 are empty first pages of each action, and 10 only stops
     * the spinners.
     */
    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    mdialog.dismiss();
                    setValue();
                    String info = "" + msg.obj;
                    // The server's description is shown as a toast unless it contains the success
                    // phrase.
                    if (!info.contains("数据成功")) {
                        LogUtils.ShowToast(context, info, Toast.LENGTH_SHORT);
                    }
                    // On page 1 the no-data view follows the size of mlistItems, and
                    // notifyDataSetChanged shows the adapter's current list. Later pages pass the
                    // accumulated list to upData instead.
                    if (lastIndex == 1) {
                        if (mlistItems.size() <= 0) {
                            findViewById(R.id.tv_nodata).setVisibility(View.VISIBLE);
                        } else {
                            findViewById(R.id.tv_nodata).setVisibility(View.GONE);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.upData(mAdditionListItems);
                    }
                    // Shown after every successful action 111 page while adsMap is non-null, not
                    // just the first.
                    if(null!=adsMap){
                        showGeneralize();
                    }
                    onLoad();
                    break;
                case 1:
                    mdialog.dismiss();
                    setValue();
                    String info1 = "" + msg.obj;
                    if (!info1.contains("数据成功")) {
                        LogUtils.ShowToast(context, info1, Toast.LENGTH_SHORT);
                    }
                    // Page 1 hands the adapter only the current page, mCashListItems; later pages
                    // hand it the accumulated mCashAddListItems.
                    if (cashLastIndex == 1) {
                        if (mCashListItems.size() <= 0) {
                            findViewById(R.id.tv_nodata).setVisibility(View.VISIBLE);
                        } else {
                            findViewById(R.id.tv_nodata).setVisibility(View.GONE);
                        }
                        adapter.upData(mCashListItems);
                    } else {
                        adapter.upData(mCashAddListItems);
                    }
                    onLoad();
                    break;
                case 3:
                    mdialog.dismiss();
                    setValue();
                    // For an empty first page the accumulated list was just cleared, so the
                    // no-data view shows and the list empties.
                    findViewById(R.id.tv_nodata).setVisibility(mAdditionListItems.size() <= 0 ? View.VISIBLE : View.GONE);
                    adapter.upData(mAdditionListItems);
                    onLoad();
                    break;
                case 4:
                    // Only rebinds the list and stops the spinners; the loading dialog and the
                    // summary are left as they are.
                    adapter.upData(mCashAddListItems);
                    onLoad();
                    break;
                case 10:
                    mdialog.dismiss();
                    onLoad();
                    break;
            }
        }
    };

    /**
     * Builds the invite URL from the main URL and the stored "app_my_ID", and the share thumbnail,
     * on every click, whichever view was clicked.
     */
    @Override
    public void onClick(View v) {
        String url;
        url = Global.getMainUrl() + "dl.php?u=" + SPUtils.getString(context, "app_my_ID");
        UMImage image = new UMImage(context, R.drawable.share_icon);
        image.setTitle("手机赚钱时代开启，注册即送5元，一起来体验吧！");
        switch (v.getId()) {
            // Switching to the action 111 tab clears the other tab's accumulated rows, highlights
            // this tab, swaps the header layouts, and requests page 1.
            case R.id.accept_apprentice_detail:
                mCashAddListItems.clear();
                mAcceptApprenticeDetail.setTextColor(Color.rgb(250, 108, 49));
                mCashMoneyDetail.setTextColor(Color.rgb(101, 101, 101));
                mAcceptApprenticeDetailJt.setVisibility(View.VISIBLE);
                mCashMoneyDetailJt.setVisibility(View.GONE);
                mAccept.setVisibility(View.VISIBLE);
                mCash.setVisibility(View.GONE);
                isCash = false;
                lastIndex = 1;
                HashMap<String, Object> map = new HashMap<>();
                map.put("app_pager", lastIndex);
                getData(111, map);
                break;
            // Mirrors the action 111 tab for action 172: it sets isCash and resets cashLastIndex
            // before requesting page 1.
            case R.id.cash_money_detail:
                mAdditionListItems.clear();
                mCashMoneyDetail.setTextColor(Color.rgb(250, 108, 49));
                mAcceptApprenticeDetail.setTextColor(Color.rgb(101, 101, 101));
                mCashMoneyDetailJt.setVisibility(View.VISIBLE);
                mAcceptApprenticeDetailJt.setVisibility(View.GONE);
                mAccept.setVisibility(View.GONE);
                mCash.setVisibility(View.VISIBLE);
                isCash = true;
                cashLastIndex = 1;
                HashMap<String, Object> map1 = new HashMap<>();
                map1.put("app_pager", cashLastIndex);
                getData(172, map1);
                break;
            case R.id.talent_rule:
                startActivity(new Intent(context, AcceptApprenticeStrategyActivity.class));
                break;
            case R.id.btn_share:
                showPopLayout();
                break;
            // Each platform item dismisses the share menu, wraps the invite URL in a UMWeb with
            // title, thumbnail and description, and shares it to its SHARE_MEDIA target with
            // umShareListener as the callback.
            case R.id.tv_wx:
                popWindowShare.dismiss();
                web = new UMWeb(url);
                web.setTitle("手机赚钱时代开启，注册即送5元，一起来体验吧！");//标题
                web.setThumb(image);  //缩略图
                web.setDescription("手机赚钱时代开启，注册即送5元，一起来体验吧！");//描述
                new ShareAction(SpreadEarnActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener)
                        .withMedia(web)
                        .share();
                break;
            case R.id.tv_wx_circle:
                popWindowShare.dismiss();
                web = new UMWeb(url);
                web.setTitle("手机赚钱时代开启，注册即送5元，一起来体验吧！");//标题
                web.setThumb(image);  //缩略图
                web.setDescription("手机赚钱时代开启，注册即送5元，一起来体验吧！");//描述
                new ShareAction(SpreadEarnActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener)
                        .withMedia(web)
                        .share();
                break;
            case R.id.tv_qq:
                popWindowShare.dismiss();
                //创建QQ分享对象
                web = new UMWeb(url);
                web.setTitle("手机赚钱时代开启，注册即送5元，一起来体验吧！");//标题
                web.setThumb(image);  //缩略图
                web.setDescription("手机赚钱时代开启，注册即送5元，一起来体验吧！");//描述
                new ShareAction(SpreadEarnActivity.this)
                        .setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener)
                        .withMedia(web)
                        .share();
                break;
            case R.id.tv_qzone:
                popWindowShare.dismiss();
                web = new UMWeb(url);
                web.setTitle("手机赚钱时代开启，注册即送5元，一起来体验吧！");//标题
                web.setThumb(image);  //缩略图
                web.setDescription("手机赚钱时代开启，注册即送5元，一起来体验吧！");//描述
                new ShareAction(SpreadEarnActivity.this)
                        .setPlatform(SHARE_MEDIA.QZONE).setCallback(umShareListener)
                        .withMedia(web)
                        .share();
                break;
            case R.id.tv_sina:
                popWindowShare.dismiss();
                web = new UMWeb(url);
                web.setTitle("手机赚钱时代开启，注册即送5元，一起来体验吧！");//标题
                web.setThumb(image);  //缩略图
                web.setDescription("手机赚钱时代开启，注册即送5元，一起来体验吧！");//描述
                new ShareAction(SpreadEarnActivity.this)
                        .setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener)
                        .withMedia(web)
                        .share();
                break;
            // Opens the QR popup, passing the clicked menu item as its anchor view.
            case R.id.tv_erweima:
                popWindowShare.dismiss();
                showQRCodePop(v, url);
                break;
            // Puts the invite URL on the system clipboard as plain text and confirms with a toast.
            case R.id.tv_lianjie:
                popWindowShare.dismiss();
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(url);
                ToastUtils.show(context, "复制成功");
                break;
            case R.id.pop_top:
                popWindowShare.dismiss();
                break;
            // Opens the bottom extract popup, anchored to the clicked view.
            case R.id.tv_question:
                showSignPopLayout(v);
                break;
            default:
                break;
        }
    }
}
