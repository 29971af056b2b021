/*
 * Drives an entertainment screen that shows a bubble balance, a scrolling news ticker, a strip of
 * VIP icons, a middle promo image with a swap image, and a three-column grid of promo tiles. All
 * of these are filled from the type-381 request that getData sends on resume and on
 * pull-to-refresh. getData parses each reply into shared fields and lists, then posts a message to
 * mHandler, which notifies the adapters and redraws the promo images and the ticker. Taps on
 * promos go through midAdlist, which dispatches on each entry's "types" value. Type 9 launches an
 * H5 game whose play-time callback reports back with request 327, and a positive award in that
 * reply opens a dialog that loads one express banner ad into its container.
 */
package com.prinovik.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.IGamePlayTimeCallback;
import com.gyf.immersionbar.ImmersionBar;
import com.prinovik.R;
import com.prinovik.View.DislikeDialog;
import com.prinovik.View.ScrollText;
import com.prinovik.activity.AccountDetailAct;
import com.prinovik.activity.LoginActivity;
import com.prinovik.activity.H5Activity;
import com.prinovik.activity.WebViewNewActivity;
import com.prinovik.activity.VipActivity;
import com.prinovik.adapter.RecreatationAdapter;
import com.prinovik.adapter.VipIconAdapter;
import com.prinovik.base.BaseFragment;
import com.prinovik.base.MyApplication;
import com.prinovik.config.TTAdManagerHolder;
import com.prinovik.entity.RecreatBean;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.lucky.LuckyBubbleActivity;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.Global;
import com.prinovik.util.LogUtil;
import com.prinovik.util.LogUtils;
import com.prinovik.util.SPUtils;
import com.prinovik.util.StartTaskUtils;
import com.prinovik.util.TextUtil;
import com.prinovik.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/***
 *娱乐
 * **/
public class RecreatationFragment extends BaseFragment implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, IGamePlayTimeCallback {
    private ImageView iv_mid_adlist;
    private LinearLayout mLl_more;
    private RecyclerView mRv_list;
    private RecyclerView mRv_vip_list;
    private ImageView mIv_exchange;
    private ScrollText mScroll_texView;
    private RecreatationAdapter mAdapter;
    private VipIconAdapter mVipIconAdapter;
    /**
     * Application context, used for toasts, intents, preferences and image loading; the dialogs
     * use getActivity() instead, because an AlertDialog needs an activity window.
     */
    private Context mContext = MyApplication.getContext();
    private AlertDialog mAlert;
    private AlertDialog mAlertDialog;
    private TextView mTv_bubble;
    /**
     * Raw reply maps for the middle promo slots. setMidData reads index 0 for the middle image and
     * index 1 for the swap image and its link, and midAdlist dispatches on these maps directly.
     */
    private ArrayList<HashMap> mApp_return_middleList;
    //下部广告位
    private ArrayList mApp_return_downList;
    //VIP排行
    private ArrayList mApp_return_rankList;
    //vip图标
    private ArrayList mVipIcon_list;
    //新闻
    private ArrayList mNewsData;
    //vip礼包
    private TextView mTv_gift;
    private TextView mTv_own_bubble;
    /**
     * Beans shown by the promo grid. Its adapter holds this exact list, so the list is cleared and
     * refilled rather than replaced.
     */
    private ArrayList mArrayList;
    /**
     * Link of middle entry 1, opened in a web view when the swap image is tapped; it stays null
     * until a 381 reply with two or more middle entries has been handled.
     */
    private String mLink;
    /**
     * Award from the latest 327 reply, in hundredths: 150 is shown as 1.50 in awardDialog, and
     * zero or less skips the dialog.
     */
    private int mApp_awardG;
    //穿山甲广告
    private LinearLayout mExpress_container;
    /**
     * Express ad currently bound; loadExpressAd replaces it with the first ad of each successful
     * load.
     */
    private TTNativeExpressAd mTTAd;
    private TTAdNative mTTAdNative;
    /**
     * Title of the last H5 game started from midAdlist. gamePlayTimeCallback reports play time
     * only while this is non-empty, and nothing here clears it, so later callbacks reuse the same
     * name.
     */
    private String mTryGameName;

    /**
     * Runs on the looper of the thread that builds the fragment, and getData hands its UI work
     * here by message code: 1 redraws the page after a 381 load, 0 toasts the 327 description and
     * may open the award dialog, 5 toasts and then opens login, and 6 only toasts.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    mAdapter.notifyDataSetChanged();
                    mVipIconAdapter.notifyDataSetChanged();
                    // setMidData reads indices 0 and 1, hence the size check; with a single middle
                    // entry neither image is updated.
                    if (mApp_return_middleList != null && mApp_return_middleList.size() > 1) {
                        setMidData();
                    }
                    //更新跑马灯数据
                    setScrollData();

                    break;
                case 0:
                    //免费获得泡泡
                    ToastUtils.show(mContext, msg.obj + "");
                    //开宝箱成功
                    if (mApp_awardG > 0) {
                        awardDialog();
                    }
                    break;
                case 5:
                    //进入登录页
                    ToastUtils.show(mContext, msg.obj + "");
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                    break;
                case 6:
                    ToastUtils.show(mContext, msg.obj + "");
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    private boolean mHasShowDownloadActive = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recreatation_layout;
    }

    /**
     * Builds the ad loader, the pull-to-refresh, both lists and the click wiring. No data request
     * is made here; the page is loaded by onResume and by pulling to refresh.
     */
    @Override
    public void initView(View view) {
        super.initView(view);
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent_white)   //设置状态栏颜色
                .transparentStatusBar()
                .init();
        // The ad loader has to exist before any award dialog calls loadExpressAd.
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        TTAdManagerHolder.get().requestPermissionIfNecessary(mContext);
        mTTAdNative = ttAdManager.createAdNative(mContext);
        /*下拉刷新*/
        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smart_layout);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Re-requests page data. finishRefresh(1000) closes the header after one second,
                // whether or not the reply has arrived yet.
                getData(381, null);
                smartRefreshLayout.finishRefresh(1000);
            }
        });

        mTv_bubble = (TextView) view.findViewById(R.id.tv_bubble);
        mScroll_texView = (ScrollText) view.findViewById(R.id.scroll_textView);
        mIv_exchange = (ImageView) view.findViewById(R.id.iv_exchange);
        iv_mid_adlist = (ImageView) view.findViewById(R.id.iv_mid_adlist);
        mLl_more = (LinearLayout) view.findViewById(R.id.ll_more);
        mRv_list = (RecyclerView) view.findViewById(R.id.rv_list);
        mRv_vip_list = (RecyclerView) view.findViewById(R.id.rv_vip_list);
        mTv_gift = (TextView) view.findViewById(R.id.tv_gift);
        mTv_own_bubble = (TextView) view.findViewById(R.id.tv_own_bubble);
        // Shows the balance stored by the last successful reply before any new data arrives.
        setBubble();
        //vip图标
        mVipIcon_list = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Horizontal list of VIP icons; its adapter keeps mVipIcon_list, which the 381 reply
        // refills in place.
        mRv_vip_list.setLayoutManager(linearLayoutManager);
        mVipIconAdapter = new VipIconAdapter(mVipIcon_list);
        mRv_vip_list.setAdapter(mVipIconAdapter);
        /*下部推广*/
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        mRv_list.setLayoutManager(gridLayoutManager);
        mNewsData = new ArrayList<>();
        mArrayList = new ArrayList();
        // Ten empty beans give the grid placeholder tiles until the first 381 reply replaces them.
        // Tapping one before then does nothing, because mApp_return_downList is still null.
        for (int i = 0; i < 10; i++) {
            RecreatBean.AppReturnDownListBean appReturnDownListBean = new RecreatBean.AppReturnDownListBean();
            mArrayList.add(appReturnDownListBean);
        }
        mAdapter = new RecreatationAdapter(mArrayList);
        mRv_list.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        initlistener();
    }

    /**
     * Formats the stored balance for the label. Above 100,000,000 it divides by 10^8 and adds 亿;
     * above 10,000 it divides by 10^4 and adds 万; otherwise it shows the stored text unchanged.
     * For example, 123456 becomes 12.35万 and 250000000 becomes 2.50亿, while exactly 10000 is not
     * above the bound and shows as 10000.
     */
    private void setBubble() {
        //设置泡泡
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String bubbleText = SPUtils.getString(mContext, "app_my_userD");
        // A missing or empty preference is treated as zero, so parseFloat has a number to read.
        if (TextUtil.isEmpty(bubbleText)) {
            bubbleText = "0.00";
        }
        float bubbles = Float.parseFloat(bubbleText);
        if (bubbles > 100000000) {
            String scaled = decimalFormat.format(bubbles / 100000000);
            mTv_bubble.setText(scaled + "亿");

        } else if (bubbles > 10000f) {
            String scaled = decimalFormat.format(bubbles / 10000f);
            mTv_bubble.setText(scaled + "万");
        } else {
            mTv_bubble.setText(bubbleText + "");
        }
    }

    /**
     * Every view here routes to onClick, which tells them apart by view id.
     */
    private void initlistener() {
        //换底板监听
        mIv_exchange.setOnClickListener(this);
        //游戏监听
        iv_mid_adlist.setOnClickListener(this);
        //泡点的监听
        mTv_own_bubble.setOnClickListener(this);
        //更多的监听
        mLl_more.setOnClickListener(this);
        //免费领宝箱
        mTv_gift.setOnClickListener(this);
        //泡泡明细
        mTv_bubble.setOnClickListener(this);
    }

    //领宝箱的dialog
    private void RecreatDialog() {
        //Dialog
        WindowManager windowManager = getActivity().getWindowManager();
        // Sizes the dialog to 70% of the screen width and 40% of its height; on a 1080×1920 screen
        // that is 756×768 pixels.
        Display display = windowManager.getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View layout = inflater.inflate(R.layout.re_dialog_layout, null);
        mAlertDialog = new AlertDialog.Builder(getActivity(), R.style.lead_theme)
                .create();
        mAlertDialog.setCancelable(true);
        mAlertDialog.setCanceledOnTouchOutside(true);
        // The window is resized and its content view is set only after show(), so the inflated
        // layout replaces the dialog's own content at that size.
        mAlertDialog.show();
        Window window = mAlertDialog.getWindow();
        window.setLayout((int) (0.7 * screenWidth), (int) (0.4 * screenHeight));
        window.setContentView(layout);
        // In onClick, iv_close, tv_use_b_card, tv_video and tv_vip close this dialog, and tv_vip
        // also opens VipActivity.
        TextView tv_vip = layout.findViewById(R.id.tv_vip);
        tv_vip.setOnClickListener(this);
        TextView tv_use_b_card = layout.findViewById(R.id.tv_use_b_card);
        tv_use_b_card.setOnClickListener(this);
        TextView tv_video = layout.findViewById(R.id.tv_video);
        tv_video.setOnClickListener(this);
        TextView tv_exchange = layout.findViewById(R.id.tv_exchange);
        tv_exchange.setOnClickListener(this);
        ImageView close = layout.findViewById(R.id.iv_close);
        close.setOnClickListener(this);


    }

    /**
     * One handler serves the page views and the dialog buttons, told apart by view id. The dialog
     * cases rely on mAlertDialog having been created by RecreatDialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //泡点
            case R.id.tv_own_bubble:
                startActivity(VipActivity.class);
                break;
            case R.id.iv_close:
                //关闭
                mAlertDialog.cancel();
                mAlertDialog.dismiss();
                break;
            case R.id.exchange:
                mAlertDialog.cancel();
                mAlertDialog.dismiss();
                break;
            case R.id.tv_use_b_card://免费获取
                mAlertDialog.cancel();
                mAlertDialog.dismiss();
                break;
            case R.id.tv_vip:
                startActivity(VipActivity.class);
                mAlertDialog.cancel();
                mAlertDialog.dismiss();
                break;
            case R.id.tv_video:
                mAlertDialog.cancel();
                mAlertDialog.dismiss();
                break;
            case R.id.ll_more:
                //更多广告位
                Intent intent = new Intent(mContext, H5Activity.class);
                intent.putExtra("title", "更多");
                // The URL is read from the more_data_link preference at tap time, not from the
                // page reply.
                intent.putExtra("url", SPUtils.getString(mContext, "more_data_link"));
                startActivity(intent);
                break;
            case R.id.tv_gift:
                //获取vip
                getData(388, null);

                break;
            case R.id.tv_bubble:
                //进入泡泡明细
                Intent intent2 = new Intent(mContext, AccountDetailAct.class);
                intent2.putExtra("detail", "bubble");
                startActivity(intent2);
                break;
            case R.id.iv_exchange:
                //底板
                if (!TextUtil.isEmpty(mLink)) {
                    Intent intent1 = new Intent(mContext, WebViewNewActivity.class);
                    intent1.putExtra("url", mLink);
                    startActivity(intent1);
                }
                break;
            case R.id.iv_mid_adlist:
                //游戏广告
                if (mApp_return_middleList != null && !mApp_return_middleList.isEmpty()) {
                    // Always uses the first middle entry, whose image fills iv_mid_adlist.
                    midAdlist(mApp_return_middleList, 0);
                }
                break;
            default:
                break;
        }
    }

    //中间广告的点击事件
    private void midAdlist(ArrayList arrayList, int position) {
        // Opens the target of one promo map by its integer "types". 0 and 1 hand the map to
        // StartTaskUtils as an outer or inner link, 2 starts a number game, 3 and 5 pass the
        // nested "data" map to the matching task starter, 8 opens LuckyBubbleActivity and 9 starts
        // an H5 game. Any other value, including 4, does nothing. The middle image and the grid
        // both use it, and the grid passes the tapped position.
        HashMap map = (HashMap) arrayList.get(position);
        // The (int) cast unboxes an Integer, so a "types" value of any other type throws
        // ClassCastException.
        int type = (int) map.get("types");
        switch (type) {
            case 0:
                //外部链接
                StartTaskUtils.outLink(map, mContext);
                break;
            case 1:
                //内部链接
                StartTaskUtils.inSideLink(map, mContext);
                break;
            case 2:
                //走数字游戏
                StartTaskUtils.numberGame(getActivity(), "jc");
                break;
            case 3:

                HashMap data = (HashMap) map.get("data");
                //走新燃业务
                StartTaskUtils.startFastEarnTask(data, mContext);
                break;
            case 5:
                HashMap data1 = (HashMap) map.get("data");
                //走联盟业务
                StartTaskUtils.startUnionTask(data1, mContext);
                break;
            case 8:
                //幸运气泡
                startActivity(LuckyBubbleActivity.class);
                break;
            case 9:
                //试玩H5小游戏
                String title9 = (String) map.get("title");
                // The title is kept so that the later play-time callback can name the game in
                // request 327.
                mTryGameName = title9;
                String link9 = (String) map.get("link");
                LogUtil.dTag("data", link9, title9);
                // The callback is registered before the launch, so play time for this game reaches
                // gamePlayTimeCallback.
                CmGameSdk.setGamePlayTimeCallback(this);
                CmGameSdk.startH5Game(link9);
                break;

        }
    }

    //开宝箱成功
    private void awardDialog() {
        //Dialog
        WindowManager windowManager = getActivity().getWindowManager();
        // Shows the award from the last 327 reply in a dialog sized to 80% of screen width and
        // height, then asks for one banner ad to fill its container.
        Display display = windowManager.getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.adlist_award_dialog, null);
        TextView textView = layout.findViewById(R.id.tv_award);
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // mApp_awardG is in hundredths: 150 / 100.00f gives 1.5, which the 0.00 format prints as
        // 1.50.
        float increaseD = mApp_awardG / 100.00f;
        BigDecimal bigDecimal = BigDecimal.valueOf(increaseD);
        textView.setText(decimalFormat.format(bigDecimal));
        RelativeLayout rlDialogBg = layout.findViewById(R.id.rl_dialog_bg);
        // The container field is repointed to this dialog's layout each time, so the ad callbacks
        // draw into the newest award dialog.
        mExpress_container = (LinearLayout) layout.findViewById(R.id.ll_express_container);
        rlDialogBg.setOnClickListener(this);
        mAlert = new AlertDialog.Builder(getActivity(), R.style.Redbag_theme)
                .create();
        mAlert.setCanceledOnTouchOutside(true);
        // The dialog is cancelable and also closes on a touch outside it.
        mAlert.setCancelable(true);
        mAlert.show();
        mAlert.getWindow().setLayout((int) (0.8 * screenWidth), (int) (0.8 * screenHeight));
        mAlert.getWindow().setContentView(layout);

        // Requests a 300×130 dp express ad. The dialog is already showing, so the ad appears
        // inside it once rendering succeeds.
        loadExpressAd("945164829", 300, 130);
    }

    /**
     * The caller guarantees at least two middle entries; Glide loads each image from the entry's
     * img value.
     */
    private void setMidData() {
        //广告位
        Glide.with(mContext).load(mApp_return_middleList.get(0).get("img")).into(iv_mid_adlist);
        //底板
        Glide.with(mContext).load(mApp_return_middleList.get(1).get("img")).into(mIv_exchange);
        mLink = (String) mApp_return_middleList.get(1).get("link");
    }

    private void setScrollData() {
        //走马灯
        LogUtil.dTag("data", mNewsData);
        // Joins every news line into one string for the scrolling text view; an empty list leaves
        // the previous text in place.
        if ((mNewsData != null) && (mNewsData.size() > 0)) {
            String newsText = "";
            for (int i = 0; i < mNewsData.size(); i++) {
                newsText += mNewsData.get(i);
            }
            mScroll_texView.setText(newsText);
        }
    }

    /**
     * Sends request msType with optional params and handles the reply in FinishAction: 381 reloads
     * all page lists, 327 stores the play award and 388 returns a message. The wait dialog is
     * shown when the request starts and hidden when it finishes.
     */
    private void getData(final int msType, HashMap<String, Object> params) {
        try {
            NetworkManager.getInstance().sendReq(msType, params, mContext, new NetDataListener() {
                @Override
                public void StartAction() {
                    Global.showWaitDialog(mContext, true);
                }

                @Override
                public int FinishAction(int statusCode, int errorType, HashMap<String, Object> responeMap,
                                        HashMap<String, Object> params) {
                    // Hidden first, so it closes on every outcome, including the early returns
                    // below.
                    Global.showWaitDialog(mContext, false);
                    // statusCode 0 means a low-level failure. Only errorType 1 gets its own message,
                    // about storage space. Every path returns 0.
                    if (statusCode == 0) { // 底层报错
                        if (errorType == 1) {
                            ToastUtils.show(mContext, "sd卡剩余空间不足，请及时清理", Toast.LENGTH_SHORT);
                        }
                        return 0;
                    }
                    if (responeMap == null) {
                        ToastUtils.show(mContext, "网络不给力, 请稍候重试", Toast.LENGTH_SHORT);
                        return 0;
                    }
                    // Status codes other than 0 and 200 fall through with no message.
                    if (statusCode == 200) {
                        HashMap all_result = (HashMap) responeMap.get("result");
                        // app_state 100 marks success; any other state present in the result is
                        // handled as a business error further down.
                        int app_state = (int) all_result.get("app_state");
                        if (app_state == 100) {
                            //更新本地数据
                            SPUtils.putString(mContext, "app_my_userD", (String) all_result.get("app_my_userD"));

                            if (msType == 381) {

                                //更新ui
                                //新闻通知
                                ArrayList<HashMap> app_return_newsList = (ArrayList) all_result.get("app_return_newsList");
                                // Clearing and then inserting at index i rebuilds the ticker lines
                                // in reply order; each becomes one congratulation sentence ending
                                // in a blank line.
                                mNewsData.clear();
                                for (int i = 0; i < app_return_newsList.size(); i++) {
                                    RecreatBean.AppReturnNewsListBean appReturnNewsListBean = new RecreatBean.AppReturnNewsListBean();
                                    HashMap map = app_return_newsList.get(i);
                                    appReturnNewsListBean.setGamesName((String) map.get("gamesName"));
                                    appReturnNewsListBean.setUserNick((String) map.get("userNick"));
                                    appReturnNewsListBean.setWinD((String) map.get("winD"));
                                    mNewsData.add(i, "恭喜," + appReturnNewsListBean.getUserNick() + "在" + appReturnNewsListBean.getGamesName() + "赚到" + appReturnNewsListBean.getWinD() + "泡泡。\n\n");
                                }
                                //app_return_middleList
                                mApp_return_middleList = (ArrayList) all_result.get("app_return_middleList");
                                // The raw maps are kept as the field, since setMidData and
                                // midAdlist read them by key.
                                for (int i = 0; i < mApp_return_middleList.size(); i++) {
                                    RecreatBean.AppReturnMiddleListBean appReturnMiddleListBean = new RecreatBean.AppReturnMiddleListBean();
                                    HashMap map = mApp_return_middleList.get(i);
                                    appReturnMiddleListBean.setImg((String) map.get("img"));
                                    appReturnMiddleListBean.setTitle((String) map.get("title"));
                                    appReturnMiddleListBean.setComment((String) map.get("comment"));
                                    appReturnMiddleListBean.setTypes((int) map.get("types"));
                                    appReturnMiddleListBean.setType((String) map.get("type"));
                                    appReturnMiddleListBean.setRates((int) map.get("rates"));
                                    appReturnMiddleListBean.setLink((String) map.get("link"));
                                    // Only types 3, 4 and 5 carry a nested data value, and it is
                                    // attached only when it already is the matching bean type.
                                    if (((int) map.get("types") == 3) || ((int) map.get("types") == 4) || ((int) map.get("types") == 5)) {
                                        if (map.get("data") instanceof RecreatBean.AppReturnMiddleListBean.DataBean) {
                                            appReturnMiddleListBean.setData((RecreatBean.AppReturnMiddleListBean.DataBean) map.get("data"));
                                        }
                                    }
                                }
                                //app_return_downList
                                mApp_return_downList = (ArrayList) all_result.get("app_return_downList");
                                // Cleared and refilled in place because the grid adapter holds
                                // this list. The raw maps in mApp_return_downList keep the same
                                // order, so one grid position indexes both.
                                mArrayList.clear();
                                for (int i = 0; i < mApp_return_downList.size(); i++) {
                                    RecreatBean.AppReturnDownListBean appReturnDownListBean = new RecreatBean.AppReturnDownListBean();
                                    HashMap map = (HashMap) mApp_return_downList.get(i);
                                    appReturnDownListBean.setImg((String) map.get("img"));
                                    appReturnDownListBean.setTitle((String) map.get("title"));
                                    appReturnDownListBean.setComment((String) map.get("comment"));
                                    appReturnDownListBean.setTypes((int) map.get("types"));
                                    appReturnDownListBean.setType((String) map.get("type"));
                                    appReturnDownListBean.setRates((int) map.get("rates"));
                                    appReturnDownListBean.setLink((String) map.get("link"));
                                    if (((int) map.get("types") == 3) || ((int) map.get("types") == 4) || ((int) map.get("types") == 5)) {
                                        if (map.get("data") instanceof RecreatBean.AppReturnDownListBean.DataBeanX) {
                                            appReturnDownListBean.setData((RecreatBean.AppReturnDownListBean.DataBeanX) map.get("data"));
                                        }
                                    }
                                    mArrayList.add(appReturnDownListBean);
                                }
                                //vip图标
                                ArrayList<HashMap> app_return_vipList = (ArrayList<HashMap>) all_result.get("app_return_vipList");
                                // Refilled in place for the same reason: the VIP adapter was given
                                // this list in initView.
                                mVipIcon_list.clear();
                                for (int i = 0; i < app_return_vipList.size(); i++) {
                                    RecreatBean.AppReturnVipListBean vipListBean = new RecreatBean.AppReturnVipListBean();
                                    HashMap hashMap = app_return_vipList.get(i);
                                    vipListBean.setVipIcon((String) hashMap.get("vipIcon"));
                                    vipListBean.setVipID((Integer) hashMap.get("vipID"));
                                    vipListBean.setVipName((String) hashMap.get("vipName"));
                                    mVipIcon_list.add(vipListBean);
                                }
                                //app_return_rankList
                                mApp_return_rankList = (ArrayList) all_result.get("app_return_rankList");
                                // Adapters, images and the ticker are refreshed through the
                                // handler rather than from this callback.
                                mHandler.sendEmptyMessage(1);
                            } else if (msType == 327) {
                                HashMap reward = all_result;
                                String app_description = reward.get("app_description") + "";

                                //开宝箱的值
                                mApp_awardG = (int) reward.get("app_awardG");
                                // Message 0 toasts the description; the handler then opens the
                                // award dialog only when the award stored just above is greater
                                // than zero.
                                Message message = new Message();
                                message.what = 0;
                                message.obj = app_description;
                                mHandler.sendMessage(message);

                            } else if (msType == 388) {
                                HashMap reward = all_result;
                                String app_description = reward.get("app_description") + "";
                                Message message = new Message();
                                message.what = 6;
                                message.obj = app_description;
                                mHandler.sendMessage(message);
                            }
                        } else if (all_result.containsKey("app_state")) {//业务错误
                            // The whole error result is saved to preferences before its state is
                            // examined.
                            SPUtils.putHashMap(mContext, all_result);
                            String errStr = all_result.get("app_description") + "";
                            // Parsed from its string form, so the state is read the same way
                            // whether the reply holds it as a number or as text.
                            int state = Integer.parseInt(all_result.get("app_state") + "");
                            switch (state) {
                                // 203 and 205 clear the logged-in flag, mark the user as
                                // registered and open the login screen directly from this
                                // callback.
                                case 203:
                                case 205:// 在其他设备登录
                                    LogUtils.ErrorToast(mContext, errStr);
                                    SPUtils.putBoolean(mContext, "ishaveloginded", false);
                                    SPUtils.putBoolean(mContext, "isregister", true);
                                    startActivity(new Intent(mContext, LoginActivity.class));
                                    break;
                                case 211:
                                case 213:// 未登录
                                    // 211 and 213 go through message 5, which toasts and then
                                    // opens login; every other state only toasts, via message 6.
                                    Message message = new Message();
                                    message.obj = errStr;
                                    message.what = 5;
                                    mHandler.sendMessage(message);
                                    break;
                                default:
                                    Message message1 = new Message();
                                    message1.obj = errStr;
                                    message1.what = 6;
                                    mHandler.sendMessage(message1);
                                    break;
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

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //下部分广告位
        if (mApp_return_downList != null) {
            midAdlist(mApp_return_downList, position);
        }
    }

    /**
     * Reports each play-time callback with request 327, sending wall id 31, the seconds played and
     * the stored game title. A positive app_awardG in the reply then opens the award dialog. For
     * example, 45 seconds in a game titled A sends app_seconds 45 and app_gamename A.
     */
    @Override
    public void gamePlayTimeCallback(String gameId, int playTime) {
        //上报试玩时长
        if (!TextUtil.isEmpty(mTryGameName)) {
            HashMap map = new HashMap();
            map.put("app_wallID", 31);
            map.put("app_seconds", playTime);
            map.put("app_gamename", mTryGameName);
            getData(327, map);
        }
        LogUtil.dTag("data", mTryGameName, playTime);
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
    }

    @Override
    protected void initView() {
    }

    /**
     * Reloads page data every time the fragment resumes, so returning from a promo target or a
     * game refreshes the lists.
     */
    @Override
    public void onResume() {
        super.onResume();
        getData(381, null);
        // setBubble reads whatever balance is stored when it runs. The handler's page redraw does
        // not call it, so a balance written by a later reply shows on the next resume.
        setBubble();
    }

    /**
     * Asks the ad loader for one template banner of the given dp size with deep links allowed. A
     * successful load renders the first ad, and a load error empties the container.
     */
    private void loadExpressAd(String code_id, int width, int height) {
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(code_id) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height) //期望模板广告view的size,单位dp
                .build();
        //请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                mExpress_container.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // The listener is bound before render(), so the render-success callback that
                // inserts the view is not missed; 30 * 1000 sets a 30-second slide interval.
                mTTAd = ads.get(0);
                mTTAd.setSlideIntervalTime(30 * 1000);
                bindAdListener(mTTAd);
                mTTAd.render();
            }
        });
    }


    /**
     * Wires render success to put the ad view into the award dialog's container and sets up the
     * default dislike handling. A download listener is added only for ads whose interaction type
     * is download.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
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
                // Existing views are removed first, so the container holds a single ad.
                mExpress_container.removeAllViews();
                mExpress_container.addView(view);
            }

            @Override
            public void onAdDismiss() {
            }
        });
        //dislike设置
        bindDislike(ad, false);
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Only sets the flag on the first active-download callback; none of the other
                // listener methods act.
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
     * With customStyle true, it shows a DislikeDialog built from the ad's filter words and clears
     * the container when a reason is picked. With false, as called here, the SDK's default dislike
     * popup does the same on selection.
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        if (customStyle) {
            //使用自定义样式
            List<FilterWord> words = ad.getFilterWords();
            // With no filter words, no custom dialog is attached at all.
            if (words == null || words.isEmpty()) {
                return;
            }
            final DislikeDialog dislikeDialog = new DislikeDialog(mContext, words);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    //用户选择不喜欢原因后，移除广告展示
                    mExpress_container.removeAllViews();
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(getActivity(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                // Removing the view hides the ad, while the award dialog itself stays open.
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
}
