/*
 * Runs a game hub screen that shows the linked account's balances, a gift carousel, a horizontal
 * gift list, a list of game entries and a daily "watch a video, earn a reward" button. initView
 * starts request 113 through getDataIndex and, when the stored "lz_id" is positive, requests 333
 * and 334 through getData. Each reply fills fields and posts a Message code to mHandler, which
 * does the UI work on the main thread. Tapping the daily button plays a reward video from one of
 * three ad sources. When a video finishes, request 335 updates the daily counters, restarts the
 * button countdown and opens the award dialog. The video source and video id come from mHashMap,
 * which the 113 reply sets.
 */
package com.prinovik.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnovan.tz.ad.TzVideoManager;
import com.evnovan.tz.listener.TzRewardVedioListener;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.RewardVideoListener;
import com.prinovik.R;
import com.prinovik.View.Banner;
import com.prinovik.View.DislikeDialog;
import com.prinovik.View.banner.bannerinterface.BannerViewHolder;
import com.prinovik.View.banner.bannerinterface.HolderCreator;
import com.prinovik.View.banner.bannerinterface.OnBannerListener;
import com.prinovik.adapter.MallHorizontalAdapter;
import com.prinovik.adapter.NumberListadapter;
import com.prinovik.base.NewBaseActivity;
import com.prinovik.config.TTAdManagerHolder;
import com.prinovik.entity.NumberListBean;
import com.prinovik.holder.CustomViewNumberHolder;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.lucky.LuckyExchangeActivity;
import com.prinovik.lucky.LuckyHappyActivity;
import com.prinovik.lucky.LuckyTEActivity;
import com.prinovik.lucky.LuckyTSActivity;
import com.prinovik.lucky.LuckyThirdActivity;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.Global;
import com.prinovik.util.LogUtil;
import com.prinovik.util.LogUtils;
import com.prinovik.util.NumericalFormatUtils;
import com.prinovik.util.SPUtils;
import com.prinovik.util.TextUtil;
import com.prinovik.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.ep.shanhuad.adpublic.ADError;
import com.zfancy.widget.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * desc:数字游戏页面
 */
public class NumberGameActivity extends NewBaseActivity implements View.OnClickListener, OnBannerListener, BaseQuickAdapter.OnItemClickListener {
    public static final String TAG = "NumberGameActivity";
    private Banner banner;
    private CircleImageView personIcon;
    private TextView tvNickname, tvLzId;
    private TextView tvLedou, tvExchangeLd;
    private TextView tvLebi;
    private RelativeLayout rlInfoUnbind;
    private TextView tvSafeBox;
    private LinearLayout llInfoBind, llSafeBox, llExchangeLedou, llBridgeCard, llOpenVip, llAccountSet;
    private TextView tvMore;
    private RecyclerView rvListView;
    /**
     * Customer-service entries taken from "app_data_kefu" in every successful getData reply and
     * handed to KLZAccountSetActivity.
     */
    private ArrayList mApp_data_help;

    /**
     * mApp_my_userD1 and mApp_my_userG hold the bean and coin balances as numeric strings, because
     * setLedou and the safe-box page parse them with Long.parseLong; mApp_my_sculpture holds the
     * avatar image URL.
     */
    private String mApp_my_sculpture, mApp_my_userG, mApp_my_userD, mApp_my_userD1;
    private LinearLayout mBack, mLl_ledou_everyday;
    private Button mLedou_detail;
    private TextView mTitle, mTv_ledou_ed;
    private MallHorizontalAdapter mAdapter;
    /**
     * Captured at field initialisation, so it is this activity itself and lives as long as the
     * activity; the field initialisers below use it too.
     */
    private Context mContext = NumberGameActivity.this;
    private RecyclerView mRv_list;
    private NumberListadapter mNumberListadapter;
    /**
     * Backing list shared by reference with mNumberListadapter; each 334 reply appends rows
     * without clearing it, and handler code 1 makes the list redraw.
     */
    private ArrayList<NumberListBean> mData;
    private TTAdNative mTTAdNative;
    /**
     * Holds the ad between onRewardVideoAdLoad and onRewardVideoCached; it is cleared right after
     * showing, so each load produces at most one showing.
     */
    private TTRewardVideoAd mttRewardVideoAd;//初始化穿山甲
    private TTNativeExpressAd mTTAd;
    private LinearLayout mExpress_container;
    /**
     * mAlertSign is the award dialog built by awardDialog, and its background click dismisses it
     * through onClick; mAlert is the non-cancelable dialog built by messageDialog.
     */
    private AlertDialog mAlertSign, mAlert;//穿山甲广告,,
    private TzVideoManager mTzVideoManager;//领视视频
    private Banner mBanner;
    /**
     * Both are set by the reward-video interaction callbacks and must both be true when the ad
     * closes before request 335 is sent; onAdClose resets them afterwards.
     */
    private boolean isComplete, isRewardVerify;
    /**
     * Built during field initialisation with the activity as context and a fixed placement string;
     * initMTGAdlist preloads it and the daily button shows it when videoFrom is 1.
     */
    private MTGRewardVideoHandler mMTGRewardVideoHandler = new MTGRewardVideoHandler(mContext, "261672");//米盟视频
    /**
     * mUsedTimes and mVideoAwardDayTimes are the day's used and maximum video rewards, and they
     * gate the daily button; mUsedSecond seeds the button countdown; the two award fields are
     * shown in awardDialog, where type 0 picks the first unit label and any other value picks the
     * second.
     */
    private int mUsedSecond, mVideoAwardDayTimes, mUsedTimes, mVideoAwardSecond, mApp_return_awardValue, mApp_return_awardType;
    /**
     * mHashMap holds the video entry at index 1 of the 113 reply's "app_return_data_video"; its
     * "videoFrom" chooses the ad source and its "videoID" is sent with request 335.
     */
    private HashMap mMap1, mMap2, mMap3, mHashMap;
    /**
     * mApp_return_data feeds MallHorizontalAdapter; mApp_gift_area holds the carousel entries,
     * whose "img", "type", "link" and "title" keys initBanner and onBannerClick read by the same
     * index.
     */
    private ArrayList mApp_return_data, mApp_gift_area;
    /**
     * Optional address info from the 333 reply; mallDetails forwards it whole and also splits out
     * phone, name and address when it is present.
     */
    private  HashMap mApp_gif_info;
    /**
     * Image values extracted from mApp_gift_area for the Banner, kept in the same order so a click
     * position maps back to the area entry.
     */
    private ArrayList mList;
    private String mLuckNum_res;
    /**
     * Exchange ratio from the 333 reply, forwarded as the "ledoubili" extra to
     * LuckyExchangeActivity.
     */
    private int mApp_my_userLDou;
    /**
     * Time of the last accepted daily-video tap in epoch milliseconds; starting at 0 lets the
     * first tap through.
     */
    private long clickTime = 0L;
    private boolean mIsExpress = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_number_game_layout;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Binds every view field used later; initView calls it first, so setText and
     * setOnClickListener calls further down never run on unbound fields.
     */
    private void findViews() {
        llInfoBind = (LinearLayout) findViewById(R.id.ll_info_bind);
        personIcon = (CircleImageView) findViewById(R.id.person_icon);
        tvNickname = (TextView) findViewById(R.id.tv_nickname);
        tvLzId = (TextView) findViewById(R.id.tv_lz_id);
        tvLedou = (TextView) findViewById(R.id.tv_ledou);
        tvLebi = (TextView) findViewById(R.id.tv_lebi);
        rlInfoUnbind = (RelativeLayout) findViewById(R.id.rl_info_unbind);
        tvSafeBox = (TextView) findViewById(R.id.tv_safe_box);
        tvExchangeLd = (TextView) findViewById(R.id.tv_exchange_ld);
        llSafeBox = (LinearLayout) findViewById(R.id.ll_safe_box);
        llExchangeLedou = (LinearLayout) findViewById(R.id.ll_exchange_ledou);
        llBridgeCard = (LinearLayout) findViewById(R.id.ll_bridge_card);
        llOpenVip = (LinearLayout) findViewById(R.id.ll_open_vip);
        llAccountSet = (LinearLayout) findViewById(R.id.ll_account_set);
        tvMore = (TextView) findViewById(R.id.tv_more);
        rvListView = (RecyclerView) findViewById(R.id.rv_list_view);
        mBack = (LinearLayout) findViewById(R.id.ln_back);
        mLedou_detail = (Button) findViewById(R.id.btn_do);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mLl_ledou_everyday = (LinearLayout) findViewById(R.id.ll_ledou_everyday);
        mTv_ledou_ed = (TextView) findViewById(R.id.tv_ledou_ed);
    }

    @Override
    protected void initView() {
        // Must come first: the title, button and visibility calls below, and initListener at the
        // end, all use the fields it binds.
        findViews();
        // Starts preloading the MTG video during setup so it can be ready by the time the user
        // taps the daily button.
        initMTGAdlist();
        initTZvideo();
        mData = new ArrayList<>();
        // mTTAdNative is created once here and reused by loadAd and loadExpressAd; both need it,
        // so initView must run before any ad request.
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        TTAdManagerHolder.get().requestPermissionIfNecessary(this);
        mTTAdNative = ttAdManager.createAdNative(this);
        SmartRefreshLayout ptr = findViewById(R.id.ptr);
        // Pull-to-refresh only; there is no paging.
        ptr.setEnableLoadMore(false);
        ptr.setEnableRefresh(true);
        ptr.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                // Closes the refresh indicator after one second whatever happens to the request;
                // only request 333 is repeated, so the banner, balances and gift list refresh
                // while the game list from 334 is not requested again.
                ptr.finishRefresh(1000);
                getData(333, null);
            }
        });
        mList = new ArrayList();
        mBanner = (Banner) findViewById(R.id.banner);
        mTitle.setText("数字游戏");
        mLedou_detail.setText("乐豆明细");
        mLedou_detail.setTextColor(this.getResources().getColor(R.color.app_blue));
        mRv_list = (RecyclerView) findViewById(R.id.rv_list);
        // Requested whether or not an account is linked, so the daily-video counters and mHashMap
        // load in both layouts.
        getDataIndex(113, null);
        // Expects "lz_id" to hold an integer string; 0 or less counts as unlinked, and the same
        // check guards several click paths below.
        if (Integer.parseInt(SPUtils.getString(mContext, "lz_id")) <= 0) {
            rlInfoUnbind.setVisibility(View.VISIBLE);
            llInfoBind.setVisibility(View.GONE);
            // In the unlinked layout mNumberListadapter stays null; this is consistent because
            // 334, whose reply triggers handler code 1, is only requested in the linked branch.
            mRv_list.setVisibility(View.GONE);
        } else {
            llInfoBind.setVisibility(View.VISIBLE);
            rlInfoUnbind.setVisibility(View.GONE);
            getData(333, null);
            getData(334, null);
            mRv_list.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager2 = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            mRv_list.setLayoutManager(layoutManager2);
            // The adapter wraps the same mData list the 334 reply appends to, so the rows appear
            // once handler code 1 calls notifyDataSetChanged.
            mNumberListadapter = new NumberListadapter(mData);
            mRv_list.setAdapter(mNumberListadapter);
            mNumberListadapter.setOnItemClickListener(this);

        }
        mBanner.setOnBannerListener(this);
        initListener();
    }

    private void initTZvideo() {
        // Only creates the manager with a fixed scene constant; loadTZad makes the actual ad
        // request.
        mTzVideoManager = new TzVideoManager(mContext, TzVideoManager.TZ_VIDEO_SCENE_GDT);
    }

    private void initMTGAdlist() {
        // Argument 1 selects muted playback, and 2 is unmuted.
        mMTGRewardVideoHandler.playVideoMute(1);//静音操作(1:静音播放 2.非静音播放（默认）)
        // Loads only when no video is ready, so running setup again does not request a second
        // load.
        if (!mMTGRewardVideoHandler.isReady()) {
            mMTGRewardVideoHandler.load();
        }
        setMtg();
    }

    /**
     * Of all the MTG callbacks, only onVideoComplete acts: it claims the reward, and every other
     * callback is left empty.
     */
    private void setMtg() {
        mMTGRewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {

            @Override
            public void onLoadSuccess(String placementId) {
            }


            @Override
            public void onVideoLoadSuccess(String placementId) {
            }


            @Override
            public void onVideoLoadFail(String errorMsg) {
            }

            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdClose(boolean convert, String endCardShowResult, float rate) {
            }


            @Override
            public void onShowFail(String errorMsg) {
            }

            @Override
            public void onVideoAdClicked(String endCardShowResult) {
            }


            @Override
            public void onVideoComplete(String endCardShowResult) {
                ToastUtils.show(mContext, endCardShowResult);
                HashMap map = new HashMap();
                // Reads the video id from the 113-reply entry; the cast needs the value to be an
                // Integer and mHashMap to be set.
                map.put("app_videoID", ((Integer) mHashMap.get("videoID")).intValue());
                // Uses getDataIndex, whose 335 branch updates the counters, restarts the countdown
                // (code 2) and then opens the award dialog (code 4).
                getDataIndex(335, map);
            }

            @Override
            public void onEndcardShow(String endCardShowResult) {
            }

        });

    }

    /**
     * 内存过低的时候调用
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * 运行时内存不足会调用
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    /**
     * Called from handler code 11 after a 333 reply has set the balance fields; it needs
     * mApp_my_userD1 and mApp_my_userG to be non-null numeric strings.
     */
    private void setInfo() {
        setLedou();
        tvNickname.setText(SPUtils.getString(mContext, "lz_nickname"));
        tvLzId.setText("ID:" + SPUtils.getString(mContext, "lz_id"));
        if (!TextUtils.isEmpty(mApp_my_sculpture)) {
            // Loads the avatar from its URL when the reply gave one; otherwise a bundled default
            // image is set as the background.
            Glide.with(mContext).load(mApp_my_sculpture).into(personIcon);
        } else {
            personIcon.setBackgroundResource(R.drawable.img_tx);
        }
    }

    private void setLedou() {
        // Formats the parsed long values through NumericalFormatUtils for display.
        tvLedou.setText(NumericalFormatUtils.parseLong(Long.parseLong(mApp_my_userD1)));
        tvLebi.setText(NumericalFormatUtils.parseLong(Long.parseLong(mApp_my_userG)));
    }

    /**
     * Runs on every 333 reply through handler code 11, replacing the layout manager and adapter
     * with new ones built from the latest mApp_return_data.
     */
    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        rvListView.setLayoutManager(layoutManager);
        mAdapter = new MallHorizontalAdapter(mApp_return_data, mContext);
        rvListView.setAdapter(mAdapter);
        mAdapter.setMallItemClickListener(new MallHorizontalAdapter.MallItemClickListener() {
            @Override
            public void click(HashMap map) {
                // Item clicks only open details for a linked account; an unlinked one gets a
                // toast.
                if (Integer.parseInt(SPUtils.getString(mContext, "lz_id")) <= 0) {
                    ToastUtils.show(mContext, "您还没有绑定快乐赚账号哦！");
                } else {
                        mallDetails(map);
                }
            }
        });
    }

    /**
     * Chooses between two pages: a non-empty "jumpurl" opens H5Activity titled with "giftSName",
     * otherwise MallDetailActivity gets the gift map and the optional address info. The "jumpurl"
     * key must be present, because toString is called on it.
     */
    private void mallDetails(HashMap map) {
        Intent intent = new Intent(mContext, MallDetailActivity.class);
        intent.putExtra("app_gif_info", mApp_gif_info);
        intent.putExtra("data", map);
        String title = (String) map.get("giftSName");
        if (mApp_gif_info != null) {//地址数据有的话就传递过去，没有的话，redpecket详情页面 那儿先不传递地址数据
            intent.putExtra("phone", "" + mApp_gif_info.get("phone"));
            intent.putExtra("name", "" + mApp_gif_info.get("name"));
            intent.putExtra("address", "" + mApp_gif_info.get("address"));
        }
        if (!TextUtil.isEmpty(map.get("jumpurl").toString())) {
            Intent intent1 = new Intent(mContext, H5Activity.class);
            // The H5 page is started through mContext with a new-task flag, while the detail page
            // uses this activity's startActivity.
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent1.putExtra("title", "" + title);
            intent1.putExtra("url", "" + map.get("jumpurl"));
            mContext.startActivity(intent1);
        } else {
            startActivity(intent);
        }
    }

    private void initListener() {
        mBack.setOnClickListener(this);
        tvSafeBox.setOnClickListener(this);
        tvExchangeLd.setOnClickListener(this);
        llSafeBox.setOnClickListener(this);
        llExchangeLedou.setOnClickListener(this);
        llBridgeCard.setOnClickListener(this);
        llOpenVip.setOnClickListener(this);
        llAccountSet.setOnClickListener(this);
        mLedou_detail.setOnClickListener(this);
        tvMore.setOnClickListener(this);
        mLl_ledou_everyday.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every view registered in initListener, plus the award dialog background, routes here by
        // view id.
        switch (v.getId()) {
            case R.id.btn_do://乐豆明细
                startActivity(new Intent(this, LeDouDetailActivity.class));
                break;
            case R.id.ll_account_set://客服
                Intent intent = new Intent(this, KLZAccountSetActivity.class);
                // Passes the customer-service list from the last getData reply; it is null until a
                // successful reply arrives.
                intent.putParcelableArrayListExtra("kefu", mApp_data_help);
                startActivity(intent);
                break;
            case R.id.ll_bridge_card://偷学之门
                if (Integer.parseInt(SPUtils.getString(mContext, "lz_id")) <= 0) {
                    ToastUtils.show(mContext, "您还没有绑定快乐赚账号哦！");
                } else {
                    startActivity(new Intent(this, WelfareActivity.class));
                }
                break;
            case R.id.ll_exchange_ledou://兑换乐豆
            case R.id.tv_exchange_ld:
                Intent intent1 = new Intent(this, LuckyExchangeActivity.class);
                // Balances are read back from SharedPreferences, where each successful getData
                // reply stores them, rather than from the fields.
                intent1.putExtra("lebi", SPUtils.getString(mContext, "app_lz_userG"));
                intent1.putExtra("ledou", SPUtils.getString(mContext, "app_lz_userD"));
                intent1.putExtra("ledoubili", mApp_my_userLDou);
                startActivity(intent1);
                break;
            case R.id.ll_ledou_everyday://天天领乐豆
                if (Integer.parseInt(SPUtils.getString(mContext, "lz_id")) <= 0) {
                    ToastUtils.show(mContext, "您还没有绑定快乐赚账号哦！");
                } else {
                    // The daily maximum stays 0 until a 113 or 335 reply sets it, so a 0 here is
                    // shown as still loading.
                    if (mVideoAwardDayTimes == 0) {
                        ToastUtils.show(mContext, "视频加载中");
                    } else {
                        // Example: with 3 rewards used of a maximum of 3, 3 >= 3 and the tap only
                        // shows the exhausted toast.
                        if (mUsedTimes >= mVideoAwardDayTimes) {
                            ToastUtils.show(mContext, "今日领取次数已经用完了");
                        } else {
                            // Debounces taps for 10 seconds. A tap at t=0 starts a video and a tap
                            // at t=4000 ms is ignored without any message, while one at t=10001 ms
                            // goes through.
                            if (System.currentTimeMillis() - clickTime > 10000) {
                                // Chooses the ad source from the 113-reply entry: 0 plays the
                                // loadAd video, 1 the MTG handler and 3 the Tz manager. Any other
                                // value starts nothing but still resets clickTime.
                                int videoFrom = (int) mHashMap.get("videoFrom");
                                if (videoFrom == 0) {
                                    loadAd("945125265", TTAdConstant.VERTICAL);
                                } else if (videoFrom == 1) {
                                    // Shows the preloaded MTG video, tagged with the stored user
                                    // id; its completion runs the onVideoComplete set in setMtg.
                                    mMTGRewardVideoHandler.show(SPUtils.getString(mContext, "app_my_ID"));
                                } else if (videoFrom == 3) {
                                    loadTZad();
                                }
                                clickTime = System.currentTimeMillis();
                            }
                        }
                    }
                }
                break;
            case R.id.ll_open_vip://如何获取乐豆？
                startActivity(new Intent(this, VipActivity.class));
                break;
            case R.id.ll_safe_box: //保险箱
            case R.id.tv_safe_box:
                if (Integer.parseInt(SPUtils.getString(mContext, "lz_id")) <= 0) {
                    ToastUtils.show(mContext, "您还没有绑定快乐赚账号哦！");
                } else {
                    Intent intent2 = new Intent(this, SafeBoxActivity.class);
                    intent2.putExtra("ledou", mApp_my_userD1);
                    intent2.putExtra("lebi", mApp_my_userG);
                    startActivity(intent2);
                }
                break;
            case R.id.ln_back://返回按钮
                finish();
                break;
            case R.id.rl_dialog_bg:
                // The award dialog background registers this activity as its click listener in
                // awardDialog, so tapping it closes mAlertSign.
                mAlertSign.dismiss();
                break;
            case R.id.tv_more://更多实物
                if (Integer.parseInt(SPUtils.getString(mContext, "lz_id")) <= 0) {
                    ToastUtils.show(mContext, "您还没有绑定快乐赚账号哦！");
                } else {
                    startActivity(new Intent(this, MallActivity.class));
                }
                break;
        }
    }

    private void loadTZad() {
        // Requests a Tz video with the stored user id and token; the listener shows the ad once it
        // has loaded and claims the reward on completion.
        mTzVideoManager.getVideoAd(SPUtils.getString(mContext, "app_my_ID"), SPUtils.getString(mContext, "token"), new TzRewardVedioListener() {

            @Override
            public void onAdRequestDataError(String msg) {

            }

            @Override
            public void loaded() {
                // Shows the video as soon as it has loaded, so there is no separate cache step.
                mTzVideoManager.getRegisterViewForInteraction().showAD();
            }

            @Override
            public void onAdError(ADError adError) {

            }

            @Override
            public void onClick() {
                // Reports the ad click back to the manager.
                mTzVideoManager.submitClick(null);
            }

            @Override
            public void onClose() {

            }

            @Override
            public void onVideoPlay() {

            }

            @Override
            public void onVideoComplete() {
                HashMap map = new HashMap();
                // The Tz path sends a fixed app_videoID through getData, not getDataIndex. getData's
                // 335 branch updates the counters and shows the award dialog.
                map.put("app_videoID", 8);
                getData(335, map);
            }

            @Override
            public void onTaskCoinNumber(int coinNumber) {

            }

            @Override
            public void onTaskError(int code, String msg) {

            }

            @Override
            public void onRuntimeError(String msg) {

            }
        });
    }

    /**
     * Loads a reward video, which involves three callbacks. onRewardVideoAdLoad keeps the ad and
     * attaches its listeners, onRewardVideoCached shows it, and onAdClose sends request 335 only
     * after both completion and reward verification have been reported.
     */
    private void loadAd(String codeId, int orientation) {
        //创建广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setAdCount(2)//请求广告数量为1到3条
                .setExpressViewAcceptedSize(500, 500)//期望模板广告view的size,单位dp
                .setImageAcceptedSize(1080, 1920)//这个参数设置即可，不影响模板广告的size
                .setUserID(SPUtils.getString(mContext, "app_my_ID"))//用户id,必传参数
                .setMediaExtra("media_extra") //附加参数，可选
                .setOrientation(orientation)//必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .build();
        //请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Every load error gets the same daily-limit toast; the code and message only go
                // to the log.
                ToastUtils.show(mContext, "今日视频次数已达上限，每日24时刷新");
                LogUtil.dTag("loadad", code, message);
            }

            //视频广告加载后，视频资源缓存到本地的回调，在此回调后，播放本地视频，流畅不阻塞。
            @Override
            public void onRewardVideoCached() {
                //展示广告
                if (mttRewardVideoAd != null) {
                    // Plays the locally cached video; the ad must have been stored by
                    // onRewardVideoAdLoad first.
                    mttRewardVideoAd.showRewardVideoAd(NumberGameActivity.this);
                    // Cleared after showing, so a later cache callback without a new load falls to
                    // the "load first" toast.
                    mttRewardVideoAd = null;
                } else {
                    ToastUtils.show(mContext, "请先加载广告");
                }
            }

            //视频广告的素材加载完毕，比如视频url等，在此回调后，可以播放在线视频，网络不好可能出现加载缓冲，影响体验。
            @Override
            public void onRewardVideoAdLoad(@NonNull TTRewardVideoAd ad) {
                //接收广告的返回值
                mttRewardVideoAd = ad;
                // The interaction listener drives the reward: onVideoComplete and onRewardVerify
                // set the flags, and onAdClose acts on them.
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        // Example: a skipped video never fires onVideoComplete, so isComplete
                        // stays false and no reward request is sent when the ad closes.
                        if (isComplete && isRewardVerify) {
                            HashMap map = new HashMap();
                            map.put("app_videoID", ((Integer) mHashMap.get("videoID")).intValue());
                            getDataIndex(335, map);
                        }
                        // Reset after each close, so flags from one video cannot count toward the
                        // next.
                        isComplete = false;
                        isRewardVerify = false;

                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        isComplete = true;
                    }

                    @Override
                    public void onVideoError() {
                        ToastUtils.show(mContext, "今日视频次数已达上限，每日24时刷新");
                    }

                    //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励梳理，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        isRewardVerify = rewardVerify;
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        // mHasShowDownloadActive is shared by this listener and the express-ad
                        // download listener in bindAdListener; the first active download sets it
                        // and onIdle clears it.
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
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
        });
    }

    private String getAdType(int type) {
        // Turns an ad type code into a readable label: 0, 1 and 2 have their own labels and any
        // other value gets the default label with the code appended.
        switch (type) {
            case 0:
                return "普通激励视频，type=" + type;
            case 1:
                return "Playable激励视频，type=" + type;
            case 2:
                return "纯Playable，type=" + type;
            default:
                return "未知类型+type=" + type;
        }
    }
    //===========================================穿山甲展示开始=================================================

    private boolean mHasShowDownloadActive = false;
    /**
     * Handler code 7 opens this dialog for any failing app_state the reply does not map to a more
     * specific case; it cannot be dismissed, and its finish button closes the activity.
     */
    private void messageDialog() {
        Display display = getWindowManager().getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        View dView = getLayoutInflater().inflate(R.layout.lz_service, null);
        TextView tvFinish = dView.findViewById(R.id.tv_finish);
        mAlert = new AlertDialog.Builder(mContext, R.style.Redbag_theme).create();
        mAlert.setCanceledOnTouchOutside(false);
        mAlert.setCancelable(false);
        // show() comes before setLayout and setContentView so that both apply to the window the
        // dialog has just created; the size is 80% of the screen width by 60% of its height.
        mAlert.show();
        mAlert.getWindow().setLayout((int) (screenWidth * 0.8), (int) (screenHeight * 0.6));
        mAlert.getWindow().setContentView(dView);
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Opened by handler code 4 after a successful 335 reply, so the award value, award type and
     * counters it shows are those the same reply just set.
     */
    private void awardDialog() {//使用每日领取的激励视频
        Display display = getWindowManager().getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        View dView = getLayoutInflater().inflate(R.layout.ad_award_dialog, null);
        TextView tvTimes = dView.findViewById(R.id.tv_times);
        TextView tv_Award = dView.findViewById(R.id.tv_award_ad);
        TextView tv_Unit = dView.findViewById(R.id.tv_unit);
        // The container is replaced by each new dialog, and the express-ad callbacks write into
        // whichever container the latest dialog created.
        mExpress_container = dView.findViewById(R.id.ll_express_container);
        tv_Award.setText(mApp_return_awardValue + "");
        if (mApp_return_awardType == 0) {
            tv_Unit.setText("金币");
        } else {
            tv_Unit.setText("乐豆");
        }
        RelativeLayout rlBg = dView.findViewById(R.id.rl_dialog_bg);
        // Wires the background to onClick, whose rl_dialog_bg case dismisses mAlertSign.
        rlBg.setOnClickListener(this);
        mAlertSign = new AlertDialog.Builder(this, R.style.Redbag_theme).create();
        mAlertSign.setCanceledOnTouchOutside(true);
        mAlertSign.setCancelable(true);
        mAlertSign.show();
        mAlertSign.getWindow().setLayout((int) (screenWidth * 0.8), (int) (screenHeight * 0.8));
        mAlertSign.getWindow().setContentView(dView);
        // Example: a maximum of 5 with 2 used shows 3 remaining.
        tvTimes.setText("今日剩余可领" + (mVideoAwardDayTimes - mUsedTimes) + "次");
        // Requests one express ad of about 300x130 dp. A successful load is rendered,
        // onRenderSuccess puts the view into mExpress_container, and a failed request empties that
        // container.
        loadExpressAd("945164829", 300, 130);
    }

    /**
     * 加载Express模板广告。
     *
     * @param mCodeId      广告位ID
     * @param expressViewWidth  期望的Express模板广告view的宽高，单位dp
     * @param expressViewHeight 可以期望一个理想的宽高，但是最终模板广告view的宽高，是由代码位配置的流量控制策略决定。 此处不能写MATCH_PARENT等参数。
     */
    private void loadExpressAd(String mCodeId, int expressViewWidth, int expressViewHeight) {
        //创建广告请求参数AdSlot,注意setExpressViewAcceptedSize这个接口,因为这个广告需要new出广告view传递给sdk
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mCodeId)                    //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)                         //请求广告数量为1到3条
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight) //期望模板广告view的size,单位dp
                .build();
        //请求广告对象
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            //请求广告失败
            @Override
            public void onError(int code, String message) {
                // A failed request leaves the dialog's ad area empty.
                mExpress_container.removeAllViews();
            }

            //请求广告成功, 在回调中拿到广告对象
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result returns without changing mTTAd or the container.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Only the first ad is used, which matches the ad count of 1 in the request; it is
                // kept in mTTAd so onDestroy can destroy it.
                mTTAd = ads.get(0);
                // Sets a 30-second (30 * 1000 ms) carousel interval.
                mTTAd.setSlideIntervalTime(30 * 1000);     //设置轮播时间间隔
                bindAdListener(mTTAd);
                // Rendering is asynchronous; the view reaches the container only in
                // onRenderSuccess.
                mTTAd.render();                           //主动调用render方法进行渲染
            }
        });
    }

    /**
     * 绑定广告与事件交互
     *
     * @param ad 广告平台返回的用此来展示模板广告view
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        //设置广告与事件交互回调
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {

            // Attaches the interaction, dislike and (for download ads) download listeners before
            // render is called in loadExpressAd.
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // The container is emptied first so a second rendered view replaces the previous
                // one instead of stacking under it.
                mExpress_container.removeAllViews();                  // 先移除所有的view
                mExpress_container.addView(view);                     //添加模板广告view
            }

            @Override
            public void onAdDismiss() {
            }
        });
        //dislike设置
        bindDislike(ad,false);
        //可选，下载监听设置
        if(ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD){
            // The download listener is attached only to ads whose interaction type is a download;
            // any other ad returns here.
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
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

    /**
     * 设置dislike
     *
     * @param ad         广告对象
     * @param customStyle 是否自定义样式  true：这里为了开发者拿到dislike后可以自定义样式，给出了一个模版
     *                   false：sdk提供默认实现样式
     *                   注意：dislike可有可无，不是一定要有。如果不需要可以不设置dislike
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        // The custom path needs the ad's filter words; without any it returns and leaves no
        // dislike handling on the ad.
        if (customStyle) {
            //使用自定义样式
            List<FilterWord> words = ad.getFilterWords();
            if (words == null || words.isEmpty()) {
                return;
            }

            DislikeDialog dislikeDialog = new DislikeDialog(mContext, words);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    //用户选择不喜欢原因后，移除广告展示
                    mExpress_container.removeAllViews();
                }
            });
            // Returns after attaching the custom dialog so the default callback below is not set
            // as well.
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(NumberGameActivity.this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                //用户选择不喜欢原因后，移除广告展示
                mExpress_container.removeAllViews();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onRefuse() {
            }
        });
    }

    //===========================================穿山甲视频结束=================================================
    /**
     * 开始数数字
     */
    private DisposableObserver<Long> repeatDisposableObserver;
    private int countdownTime = 0;

    /**
     * Counts down on a TextView. intervalRange emits countTime values, the first at once and the
     * rest one second apart, and onNext ignores the emitted value and uses countdownTime instead.
     * Example: startTime 3 and countTime 5 show "3秒", "2秒", "1秒", then the draw text on the last
     * two ticks, each of which also posts message 9 with a 10-second delay.
     */
    public void repeat(final TextView tv, int startTime, int countTime) {
        countdownTime = startTime;
        repeatDisposableObserver = new DisposableObserver<Long>() {
            @Override
            public void onNext(Long value) {
                if (countdownTime == 0) {
                    tv.setText("正在开奖");
                    Message message = Message.obtain();
                    message.what = 9;
                    mHandler.sendMessageDelayed(message, 10000);
                } else {
                    tv.setText(countdownTime-- + "秒");
                }

            }

            @Override
            public void onError(Throwable e) { }

            @Override
            public void onComplete() { }
        };
        // The arguments are start value, count, initial delay 0 and a period of 1, in seconds.
        Observable.intervalRange(startTime, countTime, 0, 1, TimeUnit.SECONDS)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(repeatDisposableObserver);

    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {//主线程操作ui，handy在更新ui
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 1:
                    // Only sent after a 334 reply, which is requested only when the adapter has
                    // been created.
                    mNumberListadapter.notifyDataSetChanged();
                    break;
                case 2://天天领乐豆
                    // msg.obj must be an Integer number of seconds; both reply paths put one
                    // there.
                    int sec = (int) msg.obj;
                    // When the day's limit is used up, the label is reset and clickability is left
                    // as it was; the daily button's click handler then shows the exhausted toast.
                    if (mUsedTimes < mVideoAwardDayTimes) {
                        if (sec > 0) {
                            mLl_ledou_everyday.setClickable(false);
                            mTv_ledou_ed.setVisibility(View.VISIBLE);
                            // Codes 2 and 3 alternate, and each second takes a pair of them.
                            // Example with sec=3: code 2 shows "2秒后", code 3 (3) a second later
                            // shows it again and sends code 2 (2) with "1秒后", and so on until code
                            // 2 (0) makes the button clickable again.
                            mTv_ledou_ed.setText(sec - 1 + "秒后");
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Message message = Message.obtain();
                                    message.obj = sec;
                                    message.what = 3;
                                    mHandler.sendMessage(message);
                                }
                            }, 1000);
                        } else {
                            mLl_ledou_everyday.setClickable(true);
                            mTv_ledou_ed.setText("天天领豆");
                        }
                    } else {
                        mTv_ledou_ed.setText("天天领豆");
                    }
                    break;
                case 3:
                    int s = (int) msg.obj;
                    if (s > 0) {
                        mLl_ledou_everyday.setClickable(false);
                        // Forwards s-1 to code 2 at once; code 2 supplies the one-second delay, so
                        // a full cycle takes one second.
                        mTv_ledou_ed.setText(s - 1 + "秒后");
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Message message = Message.obtain();
                                message.obj = s - 1;
                                message.what = 2;
                                mHandler.sendMessage(message);
                            }
                        }, 0);
                    } else {
                        mLl_ledou_everyday.setClickable(true);
                        mTv_ledou_ed.setText("天天领豆");
                    }
                    break;
                case 4://视频播放完成
                    awardDialog();
                    break;
                case 6:
                    // Codes 211 and 213 reach here; the server description is shown before
                    // LoginActivity opens, and this activity is not finished.
                    ToastUtils.show(mContext, msg.obj + "");
                    startActivity(new Intent(mContext, LoginActivity.class));
                    break;
                case 7:
                    messageDialog();
                    break;
                case 11://轮播图
                    // Runs in this order after a 333 reply: carousel, balances and avatar, then
                    // the gift list adapter.
                    initBanner();
                    setInfo();
                    initAdapter();
                    break;
            }
        }
    };

    /**
     * A null area list hides the carousel; a non-null list, even an empty one, rebuilds mList and
     * restarts the Banner with autoplay and a 3000 ms delay.
     */
    private void initBanner() {
        if (mApp_gift_area != null) {
            // Cleared first so a pull-to-refresh reply does not append a second copy of the
            // images.
            mList.clear();
            for (int i = 0; i < mApp_gift_area.size(); i++) {
                // This local mHashMap shadows the field of the same name, so the video entry from
                // the 113 reply is left untouched.
                HashMap mHashMap = (HashMap) mApp_gift_area.get(i);
                mList.add(mHashMap.get("img"));
            }
            mBanner.setAutoPlay(true)
                    .setBannerStyle(0)
                    .setPages(mList, new HolderCreator<BannerViewHolder>() {
                        @Override
                        public BannerViewHolder createViewHolder() {
                            return new CustomViewNumberHolder();
                        }
                    }).setDelayTime(3000).start();
        } else {
            mBanner.setVisibility(View.GONE);
        }
    }

    /**
     * 请求付费特权
     */

    private void getData(int msType, HashMap<String, Object> mHashMap) {
        // Sends a request through sendReqForLz. A successful 200 reply always stores the profile
        // and balance fields, then branches on msType: 334 adds game rows, 333 loads carousel and
        // gift data, and 335 updates the reward counters. Other app_state values are routed by
        // code to a toast, finish(), the login page or the service dialog.
        try {
            NetworkManager.getInstance().sendReqForLz(msType, mHashMap, this, new NetDataListener() {
                @Override
                public void StartAction() {
                    Global.showWaitDialog(mContext, true);
                }

                @Override
                public int FinishAction(int statusCode, int errorType, HashMap<String, Object> result, HashMap<String, Object> params) {
                    Global.showWaitDialog(mContext, false);
                    // statusCode 0 is treated as no network, with errorType 1 meaning low storage.
                    // statusCode 200 carries the response, and app_state 100 means success.
                    if (statusCode == 0) {
                        if (errorType == 1) {
                            ToastUtils.show(getApplicationContext(), "sd卡剩余空间不足，请及时清理", Toast.LENGTH_SHORT);
                        }
                        return 0;//说明断网了
                    }
                    if (result == null) {
                        ToastUtils.show(getApplicationContext(), "网络不给力, 请稍候重试", Toast.LENGTH_SHORT);
                        return 0;
                    }
                    if (statusCode == 200) {
                        // The payload sits under "result"; with statusCode 200 it is expected to
                        // be present and to contain an int "app_state".
                        HashMap mHashMap = (HashMap) result.get("result");

                        if ((int) mHashMap.get("app_state") == 100) {
                            // These writes run for every msType, so balances shown in onResume and
                            // passed to the exchange page come from whichever reply arrived last.
                            SPUtils.putString(mContext, "app_my_mobile_lezhuan", mHashMap.get("app_my_mobile") + "");//快乐赚接口
                            mApp_data_help = (ArrayList) mHashMap.get("app_data_kefu");//客服
                            mApp_my_sculpture = (String) mHashMap.get("app_my_img");//头像
                            SPUtils.putString(mContext, "lz_nickname", mHashMap.get("app_my_nick") + "");//昵称
                            SPUtils.putString(mContext, "app_lz_userE", mHashMap.get("app_my_userE") + "");
                            mApp_my_userD1 = (String) mHashMap.get("app_my_userD");//乐豆
                            mApp_my_userG = (String) mHashMap.get("app_my_userG");//乐币
                            SPUtils.putString(mContext, "app_lz_userD", mApp_my_userD1);//乐豆余额
                            SPUtils.putString(mContext, "app_lz_userG", mApp_my_userG);//乐币余额
                            // The game rows are built from each entry's "name", "desc", "keyword"
                            // and "url" keys.
                            if (msType == 334) {
                                ArrayList app_data_play = (ArrayList) mHashMap.get("app_data_play");
                                // A missing or empty "app_data_play" returns after the common
                                // fields are saved, so the list stays as it was and no redraw is
                                // posted.
                                if (app_data_play == null) {
                                    return 0;
                                }
                                if ((app_data_play.size() == 0)) {
                                    return 0;
                                }
                                for (int i = 0; i < app_data_play.size(); i++) {
                                    NumberListBean numberListBean = new NumberListBean();
                                    HashMap mHashMap1 = (HashMap) app_data_play.get(i);
                                    numberListBean.setTitle((String) mHashMap1.get("name"));
                                    numberListBean.setDesc((String) mHashMap1.get("desc"));
                                    numberListBean.setLayout_bg((String) mHashMap1.get(""));
                                    numberListBean.setKeyword((String) mHashMap1.get("keyword"));
                                    numberListBean.setLink((String) mHashMap1.get("url"));
                                    mData.add(numberListBean);
                                    LogUtil.dTag("data", mHashMap1.get("keyword"));
                                }
                                // The rows are appended to mData on the callback's thread, and
                                // only the redraw is posted to the main thread.
                                mHandler.sendEmptyMessage(1);
                            } else if (msType == 333) {
                                // The gift, address and area data are stored before code 11 is
                                // posted, and the handler reads them when it runs.
                                mApp_return_data = (ArrayList) mHashMap.get("app_data_gift");
                                mApp_gif_info = (HashMap) mHashMap.get("app_gift_info");
                                mApp_gift_area = (ArrayList) mHashMap.get("app_data_area");
                                // Cast to int, so "app_my_userLDou" must be a non-null Integer in
                                // a 333 reply.
                                mApp_my_userLDou = (int) mHashMap.get("app_my_userLDou");
                                Message message = new Message();
                                message.what = 11;
                                mHandler.sendMessage(message);
                            } else if (msType == 335 && mHashMap.get("app_return_usedTimes") != null) {
                                mUsedTimes = (Integer) mHashMap.get("app_return_usedTimes");
                                mVideoAwardDayTimes = (Integer) mHashMap.get("app_return_maxTimes");
                                mApp_return_awardType = (Integer) mHashMap.get("app_return_awardType");
                                mApp_return_awardValue = (Integer) mHashMap.get("app_return_awardValue");
                                Message message = Message.obtain();
                                message.obj = (Integer) mHashMap.get("app_return_videoSecond");
                                message.what = 2;
                                mHandler.sendMessage(message);
                                // Posted after code 2 on the same handler, so the countdown starts
                                // before the award dialog opens.
                                mHandler.sendEmptyMessage(4);
                            }
                        } else {
                            if (mHashMap.containsKey("app_state")) {
                                // The failing reply is saved to SharedPreferences through
                                // putHashMap before it is routed.
                                SPUtils.putHashMap(mContext, mHashMap);
                                String msg = mHashMap.get("app_description") + "";
                                // The state is parsed from its string form, so any value whose
                                // text is an integer works here.
                                int state = Integer.parseInt(mHashMap.get("app_state") + "");
                                if (state == 203) {//切换设备
                                    LogUtils.ShowToast(mContext, msg, Toast.LENGTH_LONG);
                                } else if (state == 205) {//重新登录
                                    finish();
                                } else if (state == 211 || state == 213) {//211,213,//token非法和失效
                                    Message message = Message.obtain();
                                    message.obj = msg;
                                    message.what = 6;
                                    mHandler.sendMessage(message);
                                } else {
                                    Message message = Message.obtain();
                                    message.obj = msg;
                                    message.what = 7;
                                    mHandler.sendMessage(message);

                                }
                            }
                        }
                    } else {
                        // Any statusCode other than 0 or 200 only shows a toast.
                        LogUtils.ShowToast(mContext, "网络不给力, 稍候请重试", Toast.LENGTH_LONG);
                    }
                    // The listener's return value is 0 on every path through this callback.
                    return 0;
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a request through sendReq. For 113 it loads the video entry and counters and starts
     * the countdown. For 335 it updates the counters, restarts the countdown and opens the award
     * dialog. A reply without "app_state" is ignored, and a null result returns without a toast,
     * unlike getData.
     */
    private void getDataIndex(int msType, HashMap<String, Object> mHashMap) {
        try {
            NetworkManager.getInstance().sendReq(msType, mHashMap, mContext, new NetDataListener() {
                @Override
                public void StartAction() {
                    Global.showWaitDialog(mContext, true);
                }

                @Override
                public int FinishAction(int statusCode, int errorType, HashMap<String, Object> result, HashMap<String, Object> params) {
                    Global.showWaitDialog(mContext, false);
                    if (statusCode == 0) {
                        if (errorType == 1) {
                            LogUtils.ShowToast(mContext, "sd卡剩余空间不足，请及时清理", Toast.LENGTH_LONG);
                        }
                        return 0;//说明断网了
                    }
                    if (result == null) {
                        return 0;
                    }
                    if (statusCode == 200) {
                        HashMap mHashMap = (HashMap) result.get("result");
                        if (mHashMap.containsKey("app_state")) {
                            if ((int) mHashMap.get("app_state") == 100) {
                                if (msType == 113) {
                                    ArrayList mApp_return_data_video = (ArrayList) mHashMap.get("app_return_data_video");
                                    // Takes index 1 of "app_return_data_video", so the reply needs
                                    // at least two entries; the qualified this is required because
                                    // the local mHashMap shadows the field.
                                    NumberGameActivity.this.mHashMap = (HashMap) mApp_return_data_video.get(1);
                                    // Each cast needs the key to be present as an Integer; a
                                    // missing key fails during unboxing.
                                    mUsedTimes = (int) NumberGameActivity.this.mHashMap.get("usedTimes");
                                    mUsedSecond = (int) NumberGameActivity.this.mHashMap.get("usedSecond");
                                    mVideoAwardDayTimes = (int) NumberGameActivity.this.mHashMap.get("videoAwardDayTimes");
                                    mVideoAwardSecond = (int) NumberGameActivity.this.mHashMap.get("videoAwardSecond");
                                    Message message = Message.obtain();
                                    message.obj = mUsedSecond;
                                    message.what = 2;
                                    // Starts the daily-button countdown from the seconds the
                                    // server reports as already used.
                                    mHandler.sendMessage(message);
                                } else if (msType == 335) {
                                    String app_description = (String) mHashMap.get("app_description");
                                    mUsedTimes = (Integer) mHashMap.get("app_return_usedTimes");
                                    mVideoAwardDayTimes = (Integer) mHashMap.get("app_return_maxTimes");
                                    mApp_return_awardType = (Integer) mHashMap.get("app_return_awardType");
                                    mApp_return_awardValue = (Integer) mHashMap.get("app_return_awardValue");
                                    int sec = (Integer) mHashMap.get("app_return_videoSecond");
                                    Message message = Message.obtain();
                                    message.obj = sec;
                                    message.what = 2;
                                    mHandler.sendMessage(message);

                                    Message message2 = Message.obtain();
                                    message2.obj = sec;
                                    message2.what = 4;
                                    // Sent in the same order as in getData: the countdown first,
                                    // then the award dialog; code 4 does not read the seconds
                                    // attached to it.
                                    mHandler.sendMessage(message2);

                                }
                            } else {
                                if (mHashMap.containsKey("app_state")) {
                                    String msg = mHashMap.get("app_description") + "";
                                    // Failing states here only show the server's description, with
                                    // none of the routing getData does.
                                    ToastUtils.show(mContext, msg);
                                }
                            }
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
     * 点击banner的回调
     *
     * @param position
     */
    @Override
    public void onBannerClick(int position, View view) {
        // The position indexes mApp_gift_area directly, which works because initBanner builds the
        // Banner pages from it in the same order; each entry needs a non-null "type" string.
        HashMap mHashMap = (HashMap) mApp_gift_area.get(position);
        String app_type = (String) mHashMap.get("type");
        if (app_type.equals("outside")) {//外部跳转到外链
            // "outside" opens the link through the platform's ACTION_VIEW handler, "ingame" and
            // "all" start a new copy of this activity, "inside" opens H5Activity, and any other
            // type does nothing.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((String) mHashMap.get("link"))));
        } else if (app_type.equals("ingame") || app_type.equals("all")) {//内部跳转到数字游戏
            startActivity(new Intent(this, NumberGameActivity.class));
        } else if (app_type.equals("inside")) {//内部跳转到内链
            Intent intent = new Intent(this, H5Activity.class);
            intent.putExtra("title", (String) mHashMap.get("title"));
            intent.putExtra("url", (String) mHashMap.get("link"));
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        // Refreshes the balance labels from SharedPreferences, which each successful getData reply
        // writes, whenever the screen comes back, for example after the exchange page; empty
        // stored values leave the labels as they are.
        if (Integer.parseInt(SPUtils.getString(mContext, "lz_id")) > 0) {
            String mApp_my_userG = SPUtils.getString(mContext, "app_lz_userG");
            String mApp_my_userD = SPUtils.getString(mContext, "app_lz_userD");
            if (!TextUtil.isEmpty(mApp_my_userD)) {
                tvLedou.setText(NumericalFormatUtils.parseLong(Long.parseLong(mApp_my_userD)));
            }
            if (!TextUtil.isEmpty(mApp_my_userG)) {
                tvLebi.setText(NumericalFormatUtils.parseLong(Long.parseLong(mApp_my_userG)));
            }
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onDestroy() {
        // The teardown happens before super.onDestroy(): the countdown subscription is disposed,
        // the express ad is destroyed if one loaded, and pending handler work is removed.
        disposeRxJava();
        if (mTTAd != null) {
            mTTAd.destroy();
        }
        // Removes the queued code 2 and 3 countdown steps and posted runnables so they do not
        // touch views after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void disposeRxJava() {
        // Disposes only a live subscription and clears the reference, so calling this twice is
        // harmless.
        if (null != repeatDisposableObserver && !repeatDisposableObserver.isDisposed()) {
            repeatDisposableObserver.dispose();
            repeatDisposableObserver = null;
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Routes by the row's keyword, ignoring case: four keywords open Lucky pages, "animal"
        // opens H5Activity with the row's link, and any other keyword does nothing. The keyword
        // must be non-null for equalsIgnoreCase.
        String keyword = mData.get(position).getKeyword();
        if (keyword.equalsIgnoreCase("fast")) {
            startActivity(new Intent(this, LuckyTSActivity.class));
        } else if (keyword.equalsIgnoreCase("jndluck")) {
            startActivity(new Intent(this, LuckyHappyActivity.class));
        } else if (keyword.equalsIgnoreCase("sfluck")) {
            startActivity(new Intent(this, LuckyThirdActivity.class));
        } else if (keyword.equalsIgnoreCase("luck")) {
            startActivity(new Intent(this, LuckyTEActivity.class));
        } else if (keyword.equalsIgnoreCase("animal")) {
            Intent intent = new Intent(this, H5Activity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("title", "动物明星秀");
            intent.putExtra("url", mData.get(position).getLink());
            startActivity(intent);
        }
    }
}
