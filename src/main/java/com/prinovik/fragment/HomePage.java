/*
 * Drives the home tab of a reward app. It requests the home payload (request 113), fills the ad
 * and hot-task lists, and draws reward bubbles from a server-side project list. Replies arrive in
 * getData's listener, which stores fields and posts a code to myHandler, and views change only in
 * that handler on the main thread. Tapping a bubble either claims directly with request 370 or
 * plays a rewarded video from one of four ad providers, chosen by videoFrom, whose completion
 * callback sends the claim. The turntable dialog spins through request 368 and claims video prizes
 * with request 369, and the update dialog downloads an APK that is installed only if its
 * signatures match this app.
 */
package com.prinovik.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnovan.tz.ad.TzAppManager;
import com.evnovan.tz.ad.TzCardManager;
import com.evnovan.tz.ad.TzTmsdk;
import com.evnovan.tz.ad.TzVideoManager;
import com.evnovan.tz.listener.TzCoinTasksListener;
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
import com.component.dly.xzzq_ywsdk.YwSDK;
import com.gyf.immersionbar.ImmersionBar;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.RewardVideoListener;
import com.prinovik.R;
import com.prinovik.View.DislikeDialog;
import com.prinovik.View.LuckyView;
import com.prinovik.View.MyProgressView;
import com.prinovik.View.banner.bannerinterface.OnBannerListener;
import com.prinovik.activity.AccountDetailAct;
import com.prinovik.activity.BindMobileSetPsdActivity;
import com.prinovik.activity.LoginActivity;
import com.prinovik.activity.ModifyLZUserActivity;
import com.prinovik.activity.NewTaskActivity;
import com.prinovik.activity.SpreadActivity;
import com.prinovik.adapter.HomeAdlistListAdapter;
import com.prinovik.adapter.HomeHotAdapter;
import com.prinovik.adapter.HomeHotListAdapter;
import com.prinovik.base.BaseFragment;
import com.prinovik.base.MainActivity;
import com.prinovik.base.MyApplication;
import com.prinovik.config.TTAdManagerHolder;
import com.prinovik.download.DownLoadService;
import com.prinovik.download.DownLoadUtils;
import com.prinovik.entity.BubbleBean;
import com.prinovik.entity.CoinTaskBean;
import com.prinovik.entity.HomeAdListBean;
import com.prinovik.entity.HomeHotBean;
import com.prinovik.entity.HomeHotListBean;
import com.prinovik.interfaces.NetDataListener;
import com.prinovik.lucky.LuckyBubbleActivity;
import com.prinovik.net.NetworkManager;
import com.prinovik.util.AccountUtils;
import com.prinovik.util.AppUtils;
import com.prinovik.util.DateUtil;
import com.prinovik.util.Global;
import com.prinovik.util.LogUtil;
import com.prinovik.util.LogUtils;
import com.prinovik.util.NumericalFormatUtils;
import com.prinovik.util.SPUtils;
import com.prinovik.util.StartTaskUtils;
import com.prinovik.util.TextUtil;
import com.prinovik.util.ToastUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.ep.shanhuad.adpublic.ADError;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tmsdk.module.coin.CoinTask;
import com.tmsdk.module.coin.CoinTaskType;
import com.zfancy.widget.CustomDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class HomePage extends BaseFragment implements OnBannerListener, View.OnClickListener {
    public static final String TAG = "HomePage";
    /**
     * File name for the update APK. It is joined with DOWNLOAD_FOLDER_NAME under external storage,
     * both where mustUpData writes the download and where installApk looks for it, so the two must
     * stay in step.
     */
    private static final String APK_NAME = "/paopao.apk";
    private RecyclerView mHot_task_recyclerview;
    private HomeHotAdapter mHomeHotAdapter;
    private RecyclerView mAd_recyclerview;
    private RelativeLayout mRed_bag;
    private TextView mNewbee_task_show;
    private SmartRefreshLayout mPtr;
    /**
     * Holds the activity for views, toasts and preferences. onAttach(Activity) overwrites it when
     * the fragment attaches, and nearly every method here reads it afterwards.
     */
    private Context context = getActivity();
    private ArrayList mList;
    private ArrayList<HomeHotListBean> mData;
    /**
     * Backing list of mAdlistListAdapter. It starts with two empty beans so the list has rows
     * before the first reply, and each 113 reply clears and refills the same instance so the
     * adapter sees the new items.
     */
    private ArrayList<HomeAdListBean> mData_Adlist;
    private HomeHotListAdapter mAdapter;
    private View v;
    private ImageView mImg_bg;
    private TextView mAdapter_tv_title;
    /**
     * Backing list of mHomeHotAdapter. It starts with ten empty placeholders, and each 113 reply
     * clears and refills this instance in place.
     */
    private ArrayList<HomeHotBean> mHotTaskData;
    private TextView mRedline;
    private HomeAdlistListAdapter mAdlistListAdapter;
    private AlertDialog mAlert;
    /**
     * Host activity, cast in onAttach(Context). Every call here passes 1 as the first argument,
     * and the second one selects the target.
     */
    public mainClick mClick;
    private TextView mMorethan;
    private ArrayList mApp_return_data_area;
    /**
     * Promotion shown by activeDialog and opened by tapping its image. A 113 reply replaces it
     * only while the popup state is 1, so an older map stays in place otherwise.
     */
    private HashMap mApp_return_data_popup;
    /**
     * Popup state from the 113 reply; only 1 lets message 0 open activeDialog.
     */
    private int mMApp_return_data_popup_state;
    private ArrayList mApp_return_data_notice1;
    private AlertDialog mTTAwardAlertDialog;
    private int mCurTimes;
    private int mAddedTimes;
    /**
     * Turntable counters and video settings (totalTimes, usedTimes, addedTimes, videoFrom,
     * detailsID, videoID). The 113 and 368 replies set it, setBubbleData returns early while it is
     * null, and the turntable button ignores taps until it exists.
     */
    private HashMap mApp_return_data_turntable_details;
    private ArrayList mApp_return_data_turntable;
    /**
     * Bubble balance as the server sends it, a numeric string. setBubbleData parses it as a float
     * for the short format, and 369 and 370 replies refresh it.
     */
    private String mApp_my_userD;
    private int mBillValue;
    /**
     * Money balance in hundredths. setBubbleData divides it by 100, so 1234 is shown as 12.34.
     */
    private int mApp_my_userG;
    private TextView mTv_online_speed;
    private TextView mTv_gift_count;
    /**
     * Result callback registered through setResultData.
     */
    public Resultinterface mResultData;
    private LinearLayout mLl_fast_earn;
    private MyProgressView mProgressbar;
    private LinearLayout mLl_offline;
    private LinearLayout mLl_online;
    private AlertDialog mLeadDialogHome;
    private AlertDialog mLeadDialogHomeToEarn;
    private AlertDialog mLeadDialogEarn;
    private AlertDialog mLeadDialogEarnToPerson;
    private AlertDialog mFreeAlertDialog;
    private LinearLayout mLl_video;
    private AlertDialog mSpreadAlertdialog;
    private LinearLayout mMLl_spread;
    private LinearLayout mLl_bubble_details;
    private LinearLayout mLl_account_detail;
    private AlertDialog mAlertDialog;
    private LinearLayout mExpress_container;
    /**
     * Spin count returned by a 369 reply, shown by the one-argument bubbleTurntableAwardDialog.
     */
    private int mApp_return_times;
    /**
     * The four position fields that follow hold indexes into mApp_return_data_gather_project.
     * setBubbleData records them while scanning projects, and onClick reads the map at that index.
     * Each stays 0 until its project is found.
     */
    private int mOSpreadPosition;
    private int mOfflinePosition;
    private int mOnlinePosition;
    private int mEarnPosition;
    /**
     * The fields from here through mTurnTimes hold the last spin result from a 368 reply, kept
     * until message 101 shows the prize dialog after the wheel stops.
     */
    private String mDetailsID;
    private int mVideoPosition;
    private int mVideoFrom;
    private int mTaskID;
    private int mLogID;
    private int mLogType;
    private int mPrizeID;
    private int mLogValue;
    private int mTurnTimes;
    private MTGRewardVideoHandler mMTGRewardVideoHandler;
    /**
     * Per-project bubble settings as HashMaps keyed by projectID. 113, 367 and 370 replies each
     * replace the whole list, and setBubbleData redraws from it.
     */
    private ArrayList mApp_return_data_gather_project;
    /**
     * Days count from the 113 reply; more than 3 hides the red bag.
     */
    private int mApp_my_userDays;
    private ArrayList bubbleData;
    private LuckyView mRotatePan;
    private AlertDialog nineLuckyDialog;
    /**
     * app_logID sent with the latest 369 request. 0 means it was the turntable's plus video, which
     * message 105 answers with the added-spins dialog.
     */
    private int mApp_result_logID;
    private TextView mTv_lucky_title;
    private LinearLayout mLucky_rate;
    private LinearLayout mLl_plus_speed;
    private TextView mTv_offline_num;
    private TextView mTv_offline_title;
    private TextView mTv_online_title;
    private TextView mTv_fast_num;
    private TextView mTv_fast_title;
    private TextView mTv_spread_num;
    private TextView mTv_spread_title;
    private TextView mTv_online_num;
    private TextView mTv_video_num;
    private TextView mTv_vidoe_title;
    private AlertDialog mbubbleAlertDialog;
    private boolean isUpdate = false;
    private TextView mTv_lucky_times;
    private AlertDialog mAlertSign;
    private LinearLayout mLl_receive_gift;
    private TextView mTv_rule;
    private boolean isShowSign;
    private AlertDialog mMustUpdata;
    private AlertDialog mNormalUpdata;
    /**
     * Countdown for the gift project (projectID 5). setBubbleData starts one only while this is
     * null, and onFinish clears it.
     */
    private GiftTime mGiftTime;
    /**
     * Totals written by processTasks for each task scene.
     */
    private CoinTaskBean taskBean;
    private TextView mTv_pop;
    private TextView mTv_money;
    private TextView mTurn_times;
    private TTAdNative mTTAdNative;
    /**
     * Award and award type from the last 370 reply, read by message 102.
     */
    private int mApp_award;
    private int mApp_awardType;
    private AlertDialog mDownLoadProgressDialog;
    private HashMap mMap;
    private int mProjectID;
    private int popCount;
    private boolean mIsExpress = false;

    /**
     * Main-thread dispatcher. Network and ad callbacks only store data and post a code here, and
     * the views change in the handler. Codes: 0 redraw after 113; 5 log out; 11 download progress;
     * 13 open the user-modify screen; 15 install; 18 task totals; 20 delayed toast; 101 turntable
     * prize; 102 after a bubble claim; 103 poll the bubble list; 105 after a turntable claim; 106
     * remaining spins; 107 re-enable the wheel; 108 redraw bubbles.
     */
    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    // An empty reply list hides the row; otherwise the adapter is told to redraw,
                    // because the reply refilled its list in place.
                    if (mData_Adlist.size() == 0) {
                        mAd_recyclerview.setVisibility(View.GONE);

                    } else {
                        mAdlistListAdapter.notifyDataSetChanged();
                    }
                    if (mHotTaskData.size() == 0) {
                        mHot_task_recyclerview.setVisibility(View.GONE);
                    } else {
                        mHomeHotAdapter.notifyDataSetChanged();
                    }
                    // Red bag shows for up to three days: 3 keeps it visible, 4 hides it.
                    if (mApp_my_userDays >3) {
                        mRed_bag.setVisibility(View.GONE);
                    } else {
                        mRed_bag.setVisibility(View.VISIBLE);
                    }
                    // Opens the promotion only when the state is 1, the map is not empty and
                    // neither update dialog is on screen, so the promotion never stacks over an
                    // update prompt.
                    if (mMApp_return_data_popup_state==1&& mApp_return_data_popup != null && mApp_return_data_popup.size() > 0
                            && (mMustUpdata == null || !mMustUpdata.isShowing())
                            && (mNormalUpdata == null || !mNormalUpdata.isShowing())) {
                        activeDialog(mApp_return_data_popup);
                    }
                    // Redraws bubbles after the lists, using the fields the same 113 reply set.
                    setBubbleData();
                    break;
                case 1:
                    break;
                case 2:
                    int position = (int) msg.obj;

                    break;
                case 3:
                    break;
                case 4:

                    ToastUtils.show(context, msg.obj + "", Toast.LENGTH_LONG);
                    break;
                case 5:
                    // The message may arrive after the fragment detached, in which case no toast
                    // or activity start is attempted.
                    if (context == null || getActivity() == null) {
                        return;
                    }
                    // Clears the saved token before opening login, which also stops 203/205
                    // handling from opening login a second time.
                    SPUtils.putString(context, "token", "");
                    ToastUtils.show(context,  msg.obj + "");
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                    break;
                case 11:
                    // arg1 carries the percent; exactly 100 installs and closes the update dialog.
                    showNotificationProgress(msg.arg1);
                    break;

                case 13:
                    ToastUtils.show(context,msg.obj+"");
                    // The extra isLz = "yes" is passed to the user-modify screen.
                    Intent intent1 = new Intent(context,ModifyLZUserActivity.class);
                    intent1.putExtra("isLz","yes");
                    startActivity(intent1);
                    break;

                case 15:
                    installApk();
                    break;
                case 16:
                    break;
                case 18:
                    // mTasks is written by the task SDK's callback; processing happens here so
                    // taskBean is written on the main thread.
                    if (mTasks != null) {
                        processTasks(mTasks);
                    }
                    break;
                case 20:
                    // Posted 15 s after a rewarded ad starts showing.
                    ToastUtils.show(context, "下载后奖励更高", 1000);
                    break;

                case 100:
                    // obj is a boxed int; it becomes the online count and the stored mBillValue.
                    int billValue = (int) msg.obj;
                    mBillValue=billValue;
                    mTv_online_num.setText("+"+billValue);

                    break;
                case 101:
                    // Runs after the wheel stops. logType 4 prizes open the dialog that asks for a
                    // video; all other prizes show directly. The wheel is re-enabled one second
                    // later by message 107.
                    mTv_lucky_times.setText(mTurnTimes+"次");

                    if (mLogType==4){
                        bubbleTurntableAwardVideoDialog(mPrizeID,mLogID,mLogType,mTaskID,mDetailsID,mVideoFrom,"awardTimes",mLogValue);

                    }else {
                        bubbleTurntableAwardDialog(mPrizeID,mLogID,mLogType,mTaskID,mDetailsID,mVideoFrom,"",mLogValue);
                    }

                    myHandler.sendEmptyMessageDelayed(107,1000);
                    break;
                case 102:
                    setBubbleData();
                    // After a bubble claim: redraw, and award type 1 also shows the result dialog
                    // with mApp_award.
                    if (mApp_awardType==1){
                        bubbleOnlineDiaolg(mApp_award);
                    }
                    break;
                case 103:
                    // Polls the bubble list with request 367 and re-posts itself, so the poll
                    // stops only when the message is removed.
                    getData(367, null);
                    myHandler.sendEmptyMessageDelayed(103, 3000 * 10);
                    break;

                case 105:
                    // Reloads the home data after a turntable claim. A log ID of 0 comes from the
                    // plus video, so the added spins are shown; any other ID gets a toast instead.
                    getData(113, null);
                    if (mApp_result_logID==0){
                        bubbleTurntableAwardDialog(mApp_return_times);
                    }else {
                        ToastUtils.show(context,"下次奖励翻倍");
                    }
                    break;
                case 106:
                    // The remaining-spins label exists only once luckyDialog has built it.
                    if (nineLuckyDialog!=null){
                        mTurn_times.setText("剩余次数:"+mCurTimes+"次");
                    }
                    break;
                case 107:
                    // Lets the wheel accept a new start after the prize dialog is up.
                    mRotatePan.setCanstart(true);
                    break;
                case 108:
                    setBubbleData();
                    break;


            }
        }
    };
    private long clickTime=0;
    private TimeCount mTimeCount;
    private SpeedTime mTime;
    private boolean speedBubble;
    int bubbleCountDown=1;
    private boolean adLoaded;
    private boolean videoCached;
    private List<CoinTaskType> mTasks;

    /**
     * Redraws the spin count, balances and bubble views from the latest replies. It needs a 113
     * reply first: it returns while the turntable details are null and reads the project list
     * without a null check. Each project's projectID picks its view: 1 online counter, 2 fast
     * earn, 3 offline, 4 spread, 6 video, 5 gift countdown. The loop does not stop at a match, so
     * with duplicate IDs the last one wins.
     */
    private void setBubbleData() {
        if (mApp_return_data_turntable_details==null){
            return;
        }
        // Remaining spins are totalTimes minus usedTimes: 5 and 2 show "3次".
        int totalTime = (int) mApp_return_data_turntable_details.get("totalTimes");
        int usedTimes = (int) mApp_return_data_turntable_details.get("usedTimes");
        mTv_lucky_times.setText((totalTime-usedTimes) + "次");
        DecimalFormat df=new DecimalFormat("0.00");
        float bubbles = Float.parseFloat(mApp_my_userD);
        // Above 100,000,000 the count is divided by 100,000,000; above 100,000 it is divided by
        // 10,000, so 250000 shows "25.00" with the ten-thousand suffix. Exactly 100,000 or less
        // prints the raw string. parseFloat throws if the string is missing or not numeric.
        if (bubbles>100000000){
            String format = df.format(bubbles / 100000000);

            mTv_pop.setText(format+"亿");
        }else if (bubbles>100000){
            String format = df.format(bubbles / 10000);

            mTv_pop.setText(format+"万");

        }else {
            mTv_pop.setText( mApp_my_userD+"");

        }
        // Hundredths to a two-decimal amount: 1234 becomes 12.34 and is shown as "12.34元".
        String format=df.format(BigDecimal.valueOf(mApp_my_userG/100f));
        mTv_money.setText(format+"元");
        for (int j = 0; j < mApp_return_data_gather_project.size(); j++) {
            HashMap map = (HashMap) mApp_return_data_gather_project.get(j);
            int projectID = (int) map.get("projectID");
            if (projectID==1){
                mOnlinePosition=j;
                int showState = (int) map.get("projectShow");
                if (showState==1){
                    mLl_online.setVisibility(View.VISIBLE);
                    mTv_online_num.setText("+"+(int)map.get("billValue"));
                    int projectDayMax = (int) map.get("projectDayMax");
                    bubbleCountDown = (int) map.get("billValue");
                    int projectQuickenSeconds = (int) map.get("projectQuickenSeconds");
                    int projectBillMax = (int) map.get("projectBillMax");
                    // A positive boost time sets speed mode, so TimeCount adds 100 per tick. A new
                    // timer of that many seconds starts only if none is running; an existing timer
                    // keeps its length and just switches to +100 ticks.
                    if (projectQuickenSeconds>0){
                        speedBubble=true;
                        mTv_online_title.setText(((String) map.get("projectName"))+"(加速中)");
                        if (mTimeCount==null){
                            mTimeCount = new TimeCount(projectQuickenSeconds*1000, 1000);
                            mTimeCount.start();

                        }
                    }else {
                        speedBubble=false;
                        mTv_online_title.setText(((String) map.get("projectName")));
                        // Without a boost, counting continues only while billValue is below
                        // projectDayMax, where a max of 0 or less means no limit. Once billValue
                        // reaches a positive projectBillMax the timer is stopped; otherwise a
                        // timer of projectBillMax seconds starts if none runs. Example: billValue
                        // 40, projectBillMax 60 starts a 60 s timer counting 41, 42 and so on.
                        if (projectDayMax<=0||((int) map.get("billValue")<projectDayMax)){
                            if (projectBillMax>0&&bubbleCountDown>=projectBillMax){
                                if (mTimeCount!=null){
                                    mTimeCount.cancel();
                                    mTimeCount=null;
                                }

                            }else {
                                if (mTimeCount==null){
                                    mTimeCount = new TimeCount(projectBillMax*1000, 1000);
                                    mTimeCount.start();
                                }
                            }
                        }

                    }
                }else {
                    // Clearing the endless animation first lets GONE hide the view, since a view
                    // with a running animation is still drawn.
                    mLl_online.clearAnimation();
                    mLl_online.setVisibility(View.GONE);
                }

            }else if (projectID==2){
                int projectShow = (int) map.get("projectShow");
                // For projects 2, 3, 4 and 6, a bubble shows only when projectShow is 1, its
                // cooldown projectAwardSeconds is 0 and billID is positive. A hidden bubble is
                // shown again once it becomes ready.
                if (projectShow==1){
                    int projectAwardSeconds = (int) map.get("projectAwardSeconds");
                    int billID = (int) map.get("billID");
                    if (projectAwardSeconds==0&&billID>0){
                        // The click position is recorded only when the bubble is ready; a hidden
                        // bubble leaves the last recorded index.
                        mEarnPosition=j;
                        mLl_fast_earn.setVisibility(View.VISIBLE);
                        mTv_fast_num.setText("+"+(int)map.get("billValue"));
                        mTv_fast_title.setText(((String) map.get("projectName")));
                    }else {
                        mLl_fast_earn.clearAnimation();
                        mLl_fast_earn.setVisibility(View.GONE);
                    }
                }else {
                    mLl_fast_earn.clearAnimation();
                    mLl_fast_earn.setVisibility(View.GONE);
                }


            } else if (projectID==3){
                int projectShow = (int) map.get("projectShow");
                if (projectShow==1){
                    int projectAwardSeconds = (int) map.get("projectAwardSeconds");
                    int billID = (int) map.get("billID");
                    if (projectAwardSeconds==0&&billID>0){
                        mLl_offline.setVisibility(View.VISIBLE);
                        mTv_offline_num.setText("+"+(int)map.get("billValue"));
                        mTv_offline_title.setText(((String) map.get("projectName")));
                        mOfflinePosition=j;

                    }else {
                        mLl_offline.clearAnimation();
                        mLl_offline.setVisibility(View.GONE);
                    }

                }else {
                    mLl_offline.clearAnimation();
                    mLl_offline.setVisibility(View.GONE);
                }

            }else if (projectID==4){
                int projectShow = (int) map.get("projectShow");
                if (projectShow==1){
                    // Unlike projects 2, 3 and 6, the spread position is recorded whenever the
                    // project is shown, even while it is cooling down.
                    mOSpreadPosition=j;

                    int projectAwardSeconds = (int) map.get("projectAwardSeconds");
                    int billID = (int) map.get("billID");
                    if (projectAwardSeconds==0&&billID>0){

                        mMLl_spread.setVisibility(View.VISIBLE);
                        mTv_spread_num.setText("+"+(int)map.get("billValue"));
                        mTv_spread_title.setText(((String) map.get("projectName")));
                    }else {
                        mMLl_spread.clearAnimation();
                        mMLl_spread.setVisibility(View.GONE);
                    }
            }else{
                    mMLl_spread.clearAnimation();
                    mMLl_spread.setVisibility(View.GONE);
                }

        }else if (projectID==6){
                int projectShow = (int) map.get("projectShow");
                if (projectShow==1){
                    int projectAwardSeconds = (int) map.get("projectAwardSeconds");
                    int billID = (int) map.get("billID");
                    if (projectAwardSeconds==0&&billID>0){
                        mVideoPosition=j;

                        mLl_video.setVisibility(View.VISIBLE);
                        mTv_video_num.setText("+"+(int)map.get("billValue"));
                        mTv_vidoe_title.setText(((String) map.get("projectName")));
                    }else {
                        mLl_video.clearAnimation();
                        mLl_video.setVisibility(View.GONE);
                    }
                }else {
                    mLl_video.clearAnimation();
                    mLl_video.setVisibility(View.GONE);
                }



            }else if (projectID==7){
                int quickenSeconds = (int) map.get("projectQuickenSeconds");
                int videoFrom = (int) map.get("videoFrom");

            }else if (projectID==5){

                // For the gift, projectAwardSeconds is the wait before claiming: 90 starts a 90 s
                // GiftTime, whose finish reloads 113. A running timer is left alone, and 0 or less
                // starts nothing.
                int projectAwardTimes = (int) map.get("projectAwardSeconds");
                if (mGiftTime==null) {
                    if (projectAwardTimes > 0) {
                        mGiftTime = new GiftTime(projectAwardTimes * 1000, 1000);
                        mGiftTime.start();
                    }
                }


            }

        }
    }

    /**
     * Builds the page in this order: preference defaults, placeholder lists, the ad SDK, view
     * lookups, bubble animations, list adapters and pull-to-refresh, listeners, the first-run or
     * update dialog, the YwSDK setup, the first 113 request and the poll. The lists must exist
     * before adList and hotTask attach adapters, and the views must be found before initListener.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void initView(View v) {
        super.initView(v);
          // A default download URL is stored only when none is saved, so a URL saved from a reply
          // is kept.
          if (TextUtil.isEmpty(SPUtils.getString(context,"app_download_url"))){
            SPUtils.putString(context,"app_download_url","http://img.example/tools/app.apk");

        }
        taskBean = new CoinTaskBean();
        bubbleData = new ArrayList();
        boolean first_lead_home = SPUtils.getBoolean(context, "first_lead_home");

        // Resets the "extra" preference to 0 each time the view is built.
        SPUtils.putInt(mContext, "extra",0);
        mList = new ArrayList();
        mData = new ArrayList<>();

        // Placeholder rows let the adapters draw before the first reply arrives.
        for (int i = 0; i < 4; i++) {
            HomeHotListBean data = new HomeHotListBean();
            mData.add(data);
        }
        mData_Adlist = new ArrayList();
        for (int i = 0; i < 2; i++) {
            HomeAdListBean data = new HomeAdListBean();
            mData_Adlist.add(data);
        }
        mHotTaskData = new ArrayList();
        for (int i = 0; i < 10; i++) {
            HomeHotBean data = new HomeHotBean();
            mHotTaskData.add(data);
        }

        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent_white)
                .transparentStatusBar()
                .init();


        adLoaded = false;
        videoCached = false;

        // The TTAdNative made here serves both loadAd and loadExpressAd.
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        TTAdManagerHolder.get().requestPermissionIfNecessary(context);  //此方法内部会进行动态权限申请
        mTTAdNative = ttAdManager.createAdNative(context);
        mRed_bag = (RelativeLayout) v.findViewById(R.id.rl_redbag);
        mNewbee_task_show = (TextView) v.findViewById(R.id.tv_newbee_task_bag_show);
        mRedline = (TextView) v.findViewById(R.id.tv_redline);
        mPtr = (SmartRefreshLayout) v.findViewById(R.id.ptr);
        RelativeLayout header = (RelativeLayout) v.findViewById(R.id.rl_pp_area);
        mLl_plus_speed = (LinearLayout) v.findViewById(R.id.ll_plus_speed);
        mTv_rule = (TextView) v.findViewById(R.id.tv_rule);
        mTv_lucky_times = (TextView) v.findViewById(R.id.tv_lucky_times);
        mLl_receive_gift = (LinearLayout) v.findViewById(R.id.ll_receive_gift);
        mLucky_rate = (LinearLayout) v.findViewById(R.id.ll_rate);
        mLl_online = (LinearLayout) v.findViewById(R.id.ll_online);
        mLl_fast_earn = (LinearLayout) v.findViewById(R.id.ll_fast_earn);
        mMLl_spread = (LinearLayout) v.findViewById(R.id.ll_spread);
        mLl_offline = (LinearLayout) v.findViewById(R.id.ll_off_line);
        mTv_pop = (TextView) v.findViewById(R.id.tv_pop);
        mTv_money = (TextView) v.findViewById(R.id.tv_money);
        mLl_video = (LinearLayout) v.findViewById(R.id.ll_video);
        mTv_fast_num = (TextView) v.findViewById(R.id.tv_fast_num);
        mTv_fast_title = (TextView) v.findViewById(R.id.tv_fast_title);
        mTv_spread_num = (TextView) v.findViewById(R.id.tv_spread_num);
        mTv_spread_title = (TextView) v.findViewById(R.id.tv_spread_title);
        mTv_offline_num = (TextView) v.findViewById(R.id.tv_offline_num);
        mTv_offline_title = (TextView) v.findViewById(R.id.tv_offline_title);
        mTv_online_title = (TextView) v.findViewById(R.id.tv_online_title);
        mTv_online_num = (TextView) v.findViewById(R.id.tv_online_num);
        mTv_video_num = (TextView) v.findViewById(R.id.tv_video_num);
        mTv_vidoe_title = (TextView) v.findViewById(R.id.tv_vidoe_title);
        mTv_online_speed = (TextView) v.findViewById(R.id.tv_online_speed);
        mTv_gift_count = (TextView) v.findViewById(R.id.tv_gift_count);
        mLl_bubble_details = (LinearLayout) v.findViewById(R.id.ll_bubble_details);
        mLl_account_detail = (LinearLayout) v.findViewById(R.id.ll_account_detail);
        // The online bubble pulses with the scale resource while the other four bob up and down;
        // these are the only animation starts, so a bubble shown again later keeps no animation
        // once it has been cleared.
        scaleAnim(mLl_online);
        translationAnim(mLl_fast_earn);
        translationAnim(mMLl_spread);
        translationAnim(mLl_offline);
        translationAnim(mLl_video);

        mAd_recyclerview = (RecyclerView) v.findViewById(R.id.ad_recycler_view);
        // Each list setup needs its RecyclerView found first and its backing list created above.
        adList();
        mHot_task_recyclerview = (RecyclerView) v.findViewById(R.id.hottask_recyclerview);
        hotTask();
        mMorethan = (TextView) v.findViewById(R.id.tv_morethan);

        mPtr.setEnableLoadMore(false);  //禁用加载
        mPtr.setEnableRefresh(true); //启用刷新
        mPtr.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh ends right away instead of waiting for the reply; message 0 redraws once
                // data comes.
                getData(113, null);
                mPtr.finishRefresh();
            }

        });
        // Any saved mobile number marks the user as logged in.
        String app_my_mobile = SPUtils.getString(getActivity(), "app_my_mobile");
        if (!app_my_mobile.equals("")) {
            SPUtils.putBoolean(context, "ishaveloginded", true);
        }
        initListener();
        // A fresh registration clears its own flags so this runs once, then shows the binding
        // hint. Otherwise a local version code below the saved "Versionname" opens the update
        // dialog, with isForce 1 hiding its cancel button.
        if (SPUtils.getBoolean(context, "new_regist")) {
            SPUtils.putInt(context, "first_In", 2);
            SPUtils.putBoolean(context, "isfirstlogin", false);
            SPUtils.putBoolean(context, "new_regist", false);
            showHintDialog();
        } else if (AppUtils.getAppVersionCode() < SPUtils.getInt(getActivity(), "Versionname")) {

            if (SPUtils.getInt(context, "isForce") == 1) {
                mustUpData(1);
            } else {
                mustUpData(0);
            }

        }

        // YwSDK is set up with the saved account ID and oaid, so it sees whatever the last 113
        // reply stored.
        initYuwan();
        getData(113, null);
        // The first run comes after 1 s, then every 30 s (3000 × 10 ms): 103 re-posts itself on the
        // handler, so onDestroy's removeMessages(103) ends the refresh with the page.
        myHandler.sendEmptyMessageDelayed(103, 1000);
    }

    /**
     * Starts the scale resource animation on the view at once.
     */
    private void scaleAnim(LinearLayout view) {
        Animation shake = AnimationUtils.loadAnimation(context, R.anim.scale);
        view.startAnimation(shake);
    }
    private void dismissscaleAnim(LinearLayout view) {
        Animation shake = AnimationUtils.loadAnimation(context, R.anim.dismissscale);
        view.startAnimation(shake);
    }

    /**
     * Full turn about the center in the given time, repeated forever. It is attached with
     * setAnimation, which sets it as the next animation rather than starting it at once as
     * startAnimation does.
     */
    private void rotateAnim(LinearLayout view, long time) {

        RotateAnimation rotateAnim = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnim.setInterpolator(new LinearInterpolator());
        rotateAnim.setDuration(time);
        rotateAnim.setRepeatCount(Animation.INFINITE);
        rotateAnim.setFillAfter(false);
        rotateAnim.setStartOffset(10);
        view.setAnimation(rotateAnim);
    }

    /**
     * Same rotation for a TextView.
     */
    private void rotateAnim(TextView view, long time) {

        RotateAnimation rotateAnim = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnim.setInterpolator(new LinearInterpolator());
        rotateAnim.setDuration(time);
        rotateAnim.setRepeatCount(Animation.INFINITE);
        rotateAnim.setFillAfter(false);
        rotateAnim.setStartOffset(10);
        view.setAnimation(rotateAnim);
    }
    private void initYuwan() {

        YwSDK.Companion.init((Application) MyApplication.getContext(), "YOUR_YW_APP_SECRET", "YOUR_YW_APP_ID", SPUtils.getString(context, "app_my_ID"),SPUtils.getString(context,"android_q_oaid"));

    }
    /**
     * Moves the view from 15 px above to 15 px below its place over 3 s, then back, forever, so
     * one round trip takes 6 s.
     */
    private void translationAnim(LinearLayout view) {
        TranslateAnimation translateAnim = new TranslateAnimation(0f, 0f, -15f, 15f);
        translateAnim.setDuration(3000);
        translateAnim.setRepeatCount(Animation.INFINITE);
        translateAnim.setRepeatMode(Animation.REVERSE);
        view.startAnimation(translateAnim);
    }

    /**
     * Builds the video manager that loadTZad uses, so it must run first. placeid has to be an
     * integer string, or parseInt throws.
     */
    private void initTZvideo(String placeid) {
        mTzVideoManager = new TzVideoManager(context, Integer.parseInt(placeid));
    }


   /**
    * The list does not scroll itself, so it scrolls with the page inside the refresh layout. A tap
    * hands the whole list and position to StartTaskUtils.
    */
   private void hotTask() {

        mHomeHotAdapter = new HomeHotAdapter(mHotTaskData);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mHot_task_recyclerview.setLayoutManager(layoutManager);
        mHot_task_recyclerview.setAdapter(mHomeHotAdapter);

        mHomeHotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {


            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StartTaskUtils.hotTaskItemClickMethod(mHotTaskData, context, position, getActivity());
            }
        });

    }

    /**
     * One horizontal row. A tap routes by the item's types: 0 outside link, 1 in-app link, 2 game,
     * 3 and 5 tasks with the item's data map, 8 a named target taken from the link text (tab
     * switch, invite page or bubble game). Unknown types do nothing.
     */
    private void adList() {
        GridLayoutManager layoutManager = new GridLayoutManager(context, 1,
                RecyclerView.HORIZONTAL, false);
        mAd_recyclerview.setLayoutManager(layoutManager);
        mAdlistListAdapter = new HomeAdlistListAdapter(mData_Adlist);
        mAd_recyclerview.setAdapter(mAdlistListAdapter);
        mAdlistListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeAdListBean homeAdListBean = mData_Adlist.get(position);
                String url = homeAdListBean.getLink();
                switch (homeAdListBean.getTypes()) {
                    case 0:
                        StartTaskUtils.outLink(url, context);
                        break;
                    case 1:
                        StartTaskUtils.inSideLink(homeAdListBean.getTitle(), url, context);
                        break;
                    case 2:
                        StartTaskUtils.numberGame(context, "jc");
                        break;
                    case 3:
                        StartTaskUtils.startFastEarnTask(homeAdListBean.getData(), context);
                        break;
                    case 5:
                        StartTaskUtils.startUnionTask(homeAdListBean.getData(), context);
                        break;
                    case 8:
                        if ("Alpinia".equalsIgnoreCase(url)) {
                            mClick.myClick(1,2);

                        } else if ("MobileGames".equalsIgnoreCase(url)) {
                            mClick.myClick(1,3);

                        } else if ("FastMoney".equalsIgnoreCase(url)) {
                            mClick.myClick(1,1);

                        } else if ("Invitation".equalsIgnoreCase(url)) {
                            Intent intent = new Intent(mContext, SpreadActivity.class);
                            startActivity(intent);

                        }else if ("bubbleGame".equalsIgnoreCase(url)) {
                             startActivity(LuckyBubbleActivity.class);
                        }
                        break;
                    default:
                        break;
                }
            }
        });


    }

    /**
     * Throttles taps to one per second and stamps the time on success: taps at 0, 600 and 1200 ms
     * give true, false, true. videoTask and videoTurntable stamp the same clock, so a tap right
     * after a video request is also blocked.
     */
    private boolean fastClick() {
        if (System.currentTimeMillis()-clickTime>1000){
            clickTime=System.currentTimeMillis();
            return true;
        }else {
            return false;
        }
    }

    /**
     * Checks the daily limit and cooldown, then plays the video through the provider named by
     * videoFrom (0 loadAd, 1 initMTGAdlist, 2 youLiangHui, 3 loadTZad) on channel 1, so completion
     * claims with request 370. A day limit of 0 means unlimited; otherwise awardTimes must be
     * below it, so 3 of 10 plays and 10 of 10 shows a toast. A positive projectAwardSeconds means
     * cooling down and returns silently.
     */
    private void videoTask(HashMap map,String projectName) {

                if (((int)map.get("projectDayLimit"))==0){
                    int projectAwardSeconds = (int) map.get("projectAwardSeconds");
                 if (projectAwardSeconds<=0){
                     int videoFrom = (int) map.get("videoFrom");
                     String detailsID = (String) map.get("detailsID");
                     int taskID = (int) map.get("projectTaskID");
                     int billID = (int) map.get("billID");
                     // An empty detailsID stops the request only in the unlimited branch.
                     if (detailsID.isEmpty()) {
                         return;
                     }

                     if (videoFrom == 0) {
                         loadAd(1, detailsID + "", 1,taskID,billID,videoFrom,0,projectName,map);
                     } else if (videoFrom==1) {
                         initMTGAdlist(1, detailsID + "", 1,taskID,billID,videoFrom,0,projectName,map);
                     }else if (videoFrom==2){
                         youLiangHui(1,detailsID+"",1,taskID,billID,videoFrom,0,projectName,map);
                     }else if (videoFrom==3){
                         initTZvideo(detailsID);
                         loadTZad(1,detailsID,taskID,billID,videoFrom,"",0,projectName,map);
                         LogUtil.dTag("shanhu","初始化珊瑚");
                     }

                     clickTime=System.currentTimeMillis();
                 }else {
                     return;
                 }

                }else {
                    if ((int)map.get("projectAwardTimes")<(int)map.get("projectDayLimit")){
                        int projectAwardSeconds = (int) map.get("projectAwardSeconds");
                        if (projectAwardSeconds<=0){
                            int videoFrom = (int) map.get("videoFrom");
                            String detailsID = (String) map.get("detailsID");
                            int taskID = (int) map.get("projectTaskID");
                            int billID = (int) map.get("billID");
                            if (videoFrom == 0) {
                                loadAd(1, detailsID + "", 1,taskID,billID,videoFrom,0,projectName,map);
                            } else if (videoFrom==1) {
                                initMTGAdlist(1, detailsID + "", 1,taskID,billID,videoFrom,0,projectName,map);
                            }else if (videoFrom==2){
                                youLiangHui(1,detailsID+"",1,taskID,billID,videoFrom,0,projectName,map);
                            }else if (videoFrom==3){
                                initTZvideo(detailsID);
                                loadTZad(1,detailsID,taskID,billID,videoFrom,"",0,projectName,map);
                            }
                            clickTime=System.currentTimeMillis();

                        }else {
                            return;
                        }

                    }else {
                        ToastUtils.show(context,"今日次数已用完");
                    }
                }
    }

    private RewardVideoAD mRewardVideoAD;
    private RewardVideoADListener mRewardVideoADListener;

    /**
     * Parameter names do not match what callers pass. From videoTask, "type" carries the project
     * task ID and taskID is 0. From videoTurntable, billID carries the log ID and both "type"
     * and taskID carry the video ID. The ad is shown as soon as the video is cached. The claim is
     * sent on onVideoComplete, not on onReward.
     */
    private void youLiangHui(final int channel,final String detailsID, int orientation, int type,final int billID, final int videoForm, final int taskID,final String projectName, final HashMap map) {

        // Each call builds a new listener and ad, and the fields keep only the latest.
        mRewardVideoADListener=new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                adLoaded=true;
                LogUtil.dTag("ylh","onload");

            }

            @Override
            public void onVideoCached() {
                LogUtil.dTag("ylh","oncache");

                ToastUtils.show(context,"开始播放，请勿中途关闭");
                videoCached=true;

                // Playback starts automatically once the video is cached; there is no separate
                // show step.
                mRewardVideoAD.showAD();
            }

            @Override
            public void onADShow() {
                LogUtil.dTag("ylh","onshow");
            }

            @Override
            public void onADExpose() {
                LogUtil.dTag("ylh","onex");

            }

            @Override
            public void onReward() {
                LogUtil.dTag("ylh","onre");

            }

            @Override
            public void onADClick() {
            }

            @Override
            public void onVideoComplete() {

                LogUtil.dTag("ylh","oncomplete");

                // Channel 1 claims a bubble with 370, any other channel a turntable prize with
                // 369; no claim goes out unless the video completes.
                if (channel==1){
                    HashMap<String,Object> map=new HashMap<>();
                    map.put("app_billID",billID);
                    map.put("app_projectTaskID",type);
                    map.put("app_videoFrom",videoForm);
                    map.put("app_detailsID",detailsID);
                    getData(370,map);
                }else {
                    HashMap<String,Object> map=new HashMap<>();
                    map.put("app_logID",billID);
                    map.put("app_videoID",taskID);
                    map.put("app_videoFrom",videoForm);
                    map.put("app_detailsID",detailsID);
                    getData(369,map);
                }
            }

            @Override
            public void onADClose() {
            }

            @Override
            public void onError(AdError adError) {
            }
        };

        // detailsID is used as the placement ID. Loading begins here and the callbacks above drive
        // the rest.
        mRewardVideoAD = new RewardVideoAD(context, "YOUR_GDT_APP_ID", detailsID, mRewardVideoADListener);
        mRewardVideoAD.loadAD();

    }

    /**
     * This is the turntable variant of videoTask. It always uses channel 2, so the claim goes out
     * as request 369 with logID as app_logID and videoID as app_videoID. luckyDialog passes 0 as
     * logID and the turntable's videoID. The award-video dialog passes the prize log ID and its
     * video ID.
     */
    private void videoTurntable( int videoFrom, String detailsID, int logID, int videoID, String projectName,HashMap map) {
        // Same provider mapping as videoTask, but always on channel 2, so every completion is
        // claimed with 369.
        if (videoFrom == 0) {
            loadAd(2,detailsID + "", 1,0,logID,videoFrom,videoID,projectName,map);
        } else if (videoFrom==1){
            initMTGAdlist(2, detailsID + "", 1,0,logID,videoFrom,videoID,projectName,map);
        }else if (videoFrom==2){
            youLiangHui(2,detailsID+"",1,videoID,logID,videoFrom,videoID,projectName,map);
        }else if (videoFrom==3){
            initTZvideo(detailsID);
            loadTZad(2,detailsID,0,logID,videoFrom,"",videoID,projectName,map);
        }
        // Stamps the throttle clock used by fastClick.
        clickTime=System.currentTimeMillis();
    }

    private TzVideoManager mTzVideoManager;
    /**
     * billID receives the bill ID from videoTask and the log ID from videoTurntable, and taskID
     * receives the video ID (0 from videoTask). projectTaskID is 0 from videoTurntable. Unlike
     * loadAd, the claim goes out as soon as onVideoComplete fires. mTzVideoManager must already
     * have been built by initTZvideo.
     */
    private void loadTZad(final int channel,final String detailsID, final int projectTaskID, final int billID,final int videoForm, String taskType,final int taskID, final String projectName, final HashMap map) {
        // The request carries the saved account ID and token, so it reflects the latest stored
        // login.
        mTzVideoManager.getVideoAd(SPUtils.getString(context, "app_my_ID"), SPUtils.getString(context, "token"), new TzRewardVedioListener() {

            @Override
            public void onTaskCoinNumber(final int i) {
            }

            @Override
            public void onVideoPlay() {
            }

            @Override
            public void onVideoComplete() {
                if (channel==1){
                    HashMap<String,Object> map=new HashMap<>();
                    map.put("app_billID",billID);
                    map.put("app_projectTaskID",projectTaskID);
                    map.put("app_videoFrom",videoForm);
                    map.put("app_detailsID",detailsID);
                    getData(370,map);
                }else {
                    HashMap<String,Object> map=new HashMap<>();
                    // Both callers pass an empty taskType, so app_taskType is always empty.
                    map.put("app_taskType",taskType);
                    map.put("app_logID",billID);
                    map.put("app_videoID",taskID);
                    map.put("app_videoFrom",videoForm);
                    map.put("app_detailsID",billID);
                    getData(369,map);
                }
            }

            @Override
            public void onClose() {
            }

            @Override
            public void onClick() {
                // Reports the click back to the manager.
                mTzVideoManager.submitClick(null);
            }


            @Override
            public void loaded() {
                // 视频加载完成
                ToastUtils.show(context,"开始播放，请勿中途关闭");
                // Shows as soon as loading finishes, so playback starts without another tap.
                mTzVideoManager.getRegisterViewForInteraction().showAD();

            }

            @Override
            public void onTaskError(int errorCode, String errorMsg) {
                // 任务获取错误回调；errorCode为错误码，errorMsg为错误描述
                LogUtil.dTag("shanhu",errorMsg);
            }

            @Override
            public void onAdError(ADError adError) {

            }

            @Override
            public void onAdRequestDataError(String errorMsg) {
                // 视频广告请求错误；errorMsg错误描述
                LogUtil.dTag("shanhu",errorMsg);

            }

            @Override
            public void onRuntimeError(String errorMsg) {
                // SDK运行中的错误回调；errorMsg错误描述
                LogUtil.dTag("shanhu",errorMsg);

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The host activity has to implement this, since onAttach(Context) casts to it and would throw
     * ClassCastException otherwise.
     */
    public interface mainClick {
        void myClick(int i, int current);
    }

    /**
     * Last percent posted as message 11. In mustUpData it only rises, so repeated progress values
     * are dropped.
     */
    private int currentProgress = 0;
    private String DOWNLOAD_FOLDER_NAME = "/paopao";

    /**
     * Shows the update dialog. It cannot be cancelled, back is swallowed, and isForce 1 hides the
     * cancel button. Tapping update hides the buttons and shows the bar. If DownLoadUtils allows
     * it, a thread fetches app_download_url into the APK path and reports percent as message 11,
     * and 100 triggers install; otherwise the system download manager is opened.
     */
    private void mustUpData(int isForce) {
        // 初始化下载服务
        OkHttpClient okHttpClient =
                new OkHttpClient
                        .Builder()
                        .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                        .readTimeout(10000L, TimeUnit.MILLISECONDS)
                        .build();
        // Replaces OkHttpUtils' shared client with 10 s connect and read timeouts, which affects
        // every later OkHttpUtils request in the process.
        OkHttpUtils.initClient(okHttpClient);

        Display dis = getActivity().getWindowManager().getDefaultDisplay();
        int screenWidth;
        int screenHeight;

        // Display sizes are in pixels, and the dialog is sized as fractions of them.
        screenWidth = dis.getWidth();
        screenHeight = dis.getHeight();

        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_must_update_explain, null);
        mProgressbar = (MyProgressView) dialogView.findViewById(R.id.progressbar);
        LinearLayout ll_down_btn = dialogView.findViewById(R.id.ll_down_btn);
        mMustUpdata = new AlertDialog.Builder(getContext(), R.style.Redbag_theme).create();
        mMustUpdata.setCanceledOnTouchOutside(false);
        mMustUpdata.setOnKeyListener(mOnKeyListener);
        mMustUpdata.setCancelable(false);
        mMustUpdata.show();
        Window dialogWindow = mMustUpdata.getWindow();
        // Display sizes are pixels. On a 1080×1920 screen this dialog is 864×1152.
        dialogWindow.setLayout((int) (0.8 * screenWidth), (int) (0.6 * screenHeight));
        dialogWindow.setWindowAnimations(R.style.updata);
        // Setting the content view after show() replaces the dialog's built-in layout with the
        // inflated view.
        dialogWindow.setContentView(dialogView);
        TextView tv_version = (TextView) dialogView.findViewById(R.id.tv_version);
        TextView tv2 = (TextView) dialogView.findViewById(R.id.tv);

        tv_version.setText("[" + SPUtils.getString(context, "Version") + "]");
        tv2.setText(SPUtils.getString(context, "Versionmessage"));
        if (isForce == 1) {
            dialogView.findViewById(R.id.tv_cancle).setVisibility(View.GONE);
        } else {
            dialogView.findViewById(R.id.tv_cancle).setVisibility(View.VISIBLE);
        }
        dialogView.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMustUpdata.dismiss();
            }
        });

        dialogView.findViewById(R.id.tv_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                ll_down_btn.setVisibility(View.GONE);
                mProgressbar.setVisibility(View.VISIBLE);
                if (DownLoadUtils.getInstance(context).canDownload()) {
                    view.findViewById(R.id.tv_up).setVisibility(View.GONE);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            OkHttpUtils.get().url(SPUtils.getString(context, "app_download_url"))
                                    .build()
                                    .execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath()
                                            + DOWNLOAD_FOLDER_NAME, APK_NAME) {
                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                            Log.i("download", "" + e);
                                        }

                                        @Override
                                        public void onResponse(File response, int id) {
                                            Log.i("download", "" + id);

                                        }

                                        @Override
                                        public void inProgress(float progress, long total, int id) {
                                            super.inProgress(progress, total, id);

                                            // progress is a fraction from 0 to 1, so 0.257 becomes
                                            // 25. Only a rise is forwarded, so repeated 25s are
                                            // dropped, and 100 is sent once, which installs and
                                            // closes the dialog. A value above 100 posts message
                                            // 15 to install directly.
                                            float percent = progress * 100;
                                            if (percent > 100) {
                                                myHandler.sendEmptyMessage(15);
                                            } else {
                                                if (currentProgress < (int) percent && (int) percent <= 100) {
                                                    currentProgress = (int) percent;
                                                    Message msg = new Message();
                                                    msg.what = 11;
                                                    msg.arg1 = currentProgress;
                                                    myHandler.sendMessage(msg);
                                                }
                                            }
                                        }
                                    });
                        }
                    }).start();
                } else {
                    DownLoadUtils.getInstance(context).skipToDownloadManager();
                }
            }
        });
    }

    /**
     * Loads coin tasks for the account in AccountUtils. Success stores the list and posts 18 so
     * processTasks runs on the main thread; errors are only logged.
     */
    private void getAllTasks() {
        TzTmsdk.getCoinTasks(AccountUtils.ACCOUNT_ID, AccountUtils.LOGIN_KEY, new TzCoinTasksListener() {

            @Override
            public void onTaskError(int i, String s) {
                Log.e("DDD", "onTaskError:" + i + " msg:" + s);

            }

            @Override
            public void onTaskLoaded(List<CoinTaskType> list) {
                mTasks = list;
                myHandler.sendEmptyMessage(18);

            }

            @Override
            public void onRuntimeError(String s) {
                Log.e("DDD", "onRuntimeError:" + s);

            }
        });
    }

    /**
     * For each of five task scenes it counts all tasks and those with task_status 1. The COMPELET
     * number stores all minus status-1, so 5 tasks with 2 at status 1 give 3. The coin number is
     * taken from the first task seen while the stored value is 0 or less. Null or empty input
     * changes nothing.
     */
    private void processTasks(List<CoinTaskType> tasks) {
        if (tasks != null && tasks.size() > 0) {
            for (CoinTaskType type : tasks) {
                if (type != null && type.task_type == TzAppManager.TZ_DOWNLOAD_SCENE_SH) {
                    List<CoinTask> compeleteTasks = new ArrayList<CoinTask>();
                    List<CoinTask> allTasks = new ArrayList<CoinTask>();
                    if (type.coinTasks != null && type.coinTasks.size() > 0) {
                        for (CoinTask task : type.coinTasks) {
                            if (taskBean.APP_TASK_COIN_NUMBER <= 0) {
                                taskBean.APP_TASK_COIN_NUMBER = task.coin_num;
                            }
                            allTasks.add(task);
                            if (task != null && task.task_status == 1) {
                                compeleteTasks.add(task);
                            }
                        }
                    }
                    taskBean.APP_TASK_COMPELET_NUMBER = allTasks.size() - compeleteTasks.size();
                    taskBean.APP_TASK_TOTAL_NUMBER = allTasks.size();
                }

                if (type != null && type.task_type == TzAppManager.TZ_DOWNLOAD_SCENE_GDT) {
                    List<CoinTask> compeleteTasks = new ArrayList<CoinTask>();
                    List<CoinTask> allTasks = new ArrayList<CoinTask>();
                    if (type.coinTasks != null && type.coinTasks.size() > 0) {
                        for (CoinTask task : type.coinTasks) {
                            if (taskBean.APP2_TASK_COIN_NUMBER <= 0) {
                                taskBean.APP2_TASK_COIN_NUMBER = task.coin_num;
                            }
                            allTasks.add(task);

                            if (task != null && task.task_status == 1) {
                                compeleteTasks.add(task);
                            }
                        }
                    }
                    taskBean.APP2_TASK_COMPELET_NUMBER = allTasks.size() - compeleteTasks.size();
                    taskBean.APP2_TASK_TOTAL_NUMBER = allTasks.size();
                }

                if (type != null && type.task_type == TzVideoManager.TZ_VIDEO_SCENE_SH) {
                    List<CoinTask> compeleteTasks = new ArrayList<CoinTask>();
                    List<CoinTask> allTasks = new ArrayList<CoinTask>();
                    if (type.coinTasks != null && type.coinTasks.size() > 0) {
                        for (CoinTask task : type.coinTasks) {
                            if (taskBean.VIDEO_TASK_COIN_NUMBER <= 0) {
                                taskBean.VIDEO_TASK_COIN_NUMBER = task.coin_num;
                            }
                            allTasks.add(task);
                            if (task != null && task.task_status == 1) {
                                compeleteTasks.add(task);
                            }
                        }
                    }
                    taskBean.VIDEO_TASK_COMPELET_NUMBER = allTasks.size() - compeleteTasks.size();
                    taskBean.VIDEO_TASK_TOTAL_NUMBER = allTasks.size();
                }

                if (type != null && type.task_type == TzVideoManager.TZ_VIDEO_SCENE_GDT) {
                    List<CoinTask> compeleteTasks = new ArrayList<CoinTask>();
                    List<CoinTask> allTasks = new ArrayList<CoinTask>();
                    if (type.coinTasks != null && type.coinTasks.size() > 0) {
                        for (CoinTask task : type.coinTasks) {
                            if (taskBean.VIDEO2_TASK_COIN_NUMBER <= 0) {
                                taskBean.VIDEO2_TASK_COIN_NUMBER = task.coin_num;
                            }
                            allTasks.add(task);
                            if (task != null && task.task_status == 1) {
                                compeleteTasks.add(task);
                            }
                        }
                    }
                    taskBean.VIDEO2_TASK_COMPELET_NUMBER = allTasks.size() - compeleteTasks.size();
                    taskBean.VIDEO2_TASK_TOTAL_NUMBER = allTasks.size();
                }
                if (type != null && type.task_type == TzCardManager.TZ_CARD_SCENE_SH) {
                    List<CoinTask> compeleteTasks = new ArrayList<CoinTask>();
                    List<CoinTask> allTasks = new ArrayList<CoinTask>();
                    if (type.coinTasks != null && type.coinTasks.size() > 0) {
                        for (CoinTask task : type.coinTasks) {
                            if (taskBean.CARD_TASK_COIN_NUMBER <= 0) {
                                taskBean.CARD_TASK_COIN_NUMBER = task.coin_num;
                            }
                            allTasks.add(task);

                            if (task != null && task.task_status == 1) {
                                compeleteTasks.add(task);
                            }
                        }
                    }
                    taskBean.CARD_TASK_COMPELET_NUMBER = allTasks.size() - compeleteTasks.size();
                    taskBean.CARD_TASK_TOTAL_NUMBER = allTasks.size();
                }


            }
        }
    }

    /**
     * Downloads url to path with FileDownloader and reports progress as message 11. arg1 receives
     * the rounded percent times 100: 512 of 1024 bytes gives 50, sent as 5000. Completion and
     * errors are only logged.
     */
    private void startDownload(String url, String path) {
        final FileDownloader fileDownloader = FileDownloader.getImpl();
        fileDownloader.create(url)
                .setPath(path)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        int progress = (int) Math.round(soFarBytes * 1.0 / totalBytes * 100);
                        int i = (int) (progress * 100f);
                        LogUtil.dTag("progress", "progress" + soFarBytes);

                        currentProgress = i;
                        Message msg = new Message();
                        msg.what = 11;
                        msg.arg1 = currentProgress;
                        myHandler.sendMessage(msg);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        LogUtil.dTag("progress", "completed");
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        LogUtil.dTag("progress", "error" + e.toString());
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                        LogUtil.dTag("progress", "connected" + soFarBytes);

                    }

                    @Override
                    protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {

                    }

                    @Override
                    protected void blockComplete(BaseDownloadTask task) {

                    }
                }).start();
    }

    /**
     * Consumes the first back press, so dialogs using it cannot be closed with back. Other keys
     * and repeats return false and get default handling.
     */
    DialogInterface.OnKeyListener mOnKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            } else {
                return false;
            }
        }
    };

    /**
     * First-run hint after registration. It cannot be cancelled, and its button opens the gift
     * dialog before closing itself.
     */
    private void showHintDialog() {
        Display dis = getActivity().getWindowManager().getDefaultDisplay();
        int screenWidth;
        int screenHeight;

        screenWidth = dis.getWidth();
        screenHeight = dis.getHeight();
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.hint_bindnum, null);
        ImageView tv_bind_btn = dialogView.findViewById(R.id.ll_open);
        mAlertDialog = new AlertDialog.Builder(getContext(), R.style.Redbag_theme).create();
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.setOnKeyListener(mOnKeyListener);
        mAlertDialog.setCancelable(false);
        mAlertDialog.show();
        Window dialogWindow = mAlertDialog.getWindow();
        dialogWindow.setLayout((int) (0.8 * screenWidth), (int) (0.55 * screenHeight));
        dialogWindow.setContentView(dialogView);

        tv_bind_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showDialog();
                mAlertDialog.dismiss();
                mAlertDialog.cancel();
            }
        });
    }

    /**
     * 活动弹窗
     */
    private void activeDialog(HashMap map) {

        Display dis = getActivity().getWindowManager().getDefaultDisplay();
        int screenWidth;
        int screenHeight;

        screenWidth = dis.getWidth();
        screenHeight = dis.getHeight();
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.active_dialog, null);
        // When the gray flag from the last reply is on, zero saturation on a hardware layer draws
        // the whole dialog in grayscale.
        if (SPUtils.getBoolean(context, "opengray")) {
            Paint greyPaint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0F);
            greyPaint.setColorFilter(new ColorMatrixColorFilter(cm));
            dialogView.setLayerType(View.LAYER_TYPE_HARDWARE, greyPaint);
        }
        mAlert = new AlertDialog.Builder(getContext(), R.style.Redbag_theme).create();
        // Touching outside closes it, but the shared key listener swallows back.
        mAlert.setCanceledOnTouchOutside(true);
        mAlert.setOnKeyListener(mOnKeyListener);
        mAlert.setCancelable(true);
        mAlert.show();
        Window dialogWindow = mAlert.getWindow();
        dialogWindow.setLayout((int) (0.8 * screenWidth), (int) (0.8 * screenHeight));
        dialogWindow.setWindowAnimations(R.style.updata);
        dialogWindow.setContentView(dialogView);

        mImg_bg = (ImageView) dialogView.findViewById(R.id.iv_bg);
        // Loads the popup's "img" value into the background image.
        Glide.with(context).load(map.get("img")).into(mImg_bg);
        // Tapping the image goes to onClick, which opens the promotion through limitActives and
        // dismisses this dialog.
        mImg_bg.setOnClickListener(this);
        TextView go_join = (TextView) dialogView.findViewById(R.id.btn_go_join);

        go_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mAlert.dismiss();
                mAlert.cancel();
            }
        });
    }

    /**
     * Moves the bar to progress. Only exactly 100 installs and dismisses the update dialog, so
     * lower values just move the bar.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void showNotificationProgress(int progress) {

        mProgressbar.setProgress(progress);
        if (progress == 100) {
            installApk();
            mMustUpdata.dismiss();
        }
    }

    private void installApk() {

        File downloadFile = new File(Environment.getExternalStorageDirectory() + DOWNLOAD_FOLDER_NAME, APK_NAME);
        if (!isSignedLikeThisApp(downloadFile)) {
            downloadFile.delete();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(context, "com.prinovik", downloadFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setDataAndType(Uri.fromFile(downloadFile), "application/vnd.android.package-archive");
        }

        startActivity(intent);
    }

    /**
     * True only when the archive parses, carries signatures, has this app's package name, and its
     * signature set equals the installed app's set. Sets ignore order and duplicates. A missing
     * installed package also gives false.
     */
    private boolean isSignedLikeThisApp(File apk) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Requires the host to implement mainClick; the cast throws if it does not.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mClick = (mainClick) context;
    }

    /**
     * New-user gift dialog. It reads "sendG" and "ticketG" as integer strings from preferences,
     * and parseInt throws if either is missing or not numeric. ticketG 0 hides the second row. Its
     * button closes the dialog and calls myClick(1, 0).
     */
    private void showDialog() {
        Display dis = getActivity().getWindowManager().getDefaultDisplay();
        int screenWidth;
        int screenHeight;

        screenWidth = dis.getWidth();
        screenHeight = dis.getHeight();
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.hint_bindnum2, null);
        LinearLayout ll_second = dialogView.findViewById(R.id.ll_second);
        if (Integer.parseInt(SPUtils.getString(context, "ticketG"))==0){
            ll_second.setVisibility(View.GONE);
        }
        TextView tv_newbee_redbag = dialogView.findViewById(R.id.tv_newbee_redbag);
        tv_newbee_redbag.setText(NumericalFormatUtils.numFormat(Integer.parseInt(SPUtils.getString(context, "sendG")),"0.00"));
        LogUtil.dTag("token", NumericalFormatUtils.numFormat(Integer.parseInt(SPUtils.getString(context, "sendG")),"0.00"),SPUtils.getString(context, "sendG"));

        TextView tv_newbee_award = dialogView.findViewById(R.id.tv_newbee_award);
        tv_newbee_award.setText(NumericalFormatUtils.numFormat(Integer.parseInt(SPUtils.getString(context, "ticketG")),"0.00"));


        TextView tv_newbee_award_title = dialogView.findViewById(R.id.tv_newbee_award_title);
        tv_newbee_award_title.setText(SPUtils.getString(context, "ticketName"));


        TextView tv_newbee_timeLine = dialogView.findViewById(R.id.tv_newbee_timeLine);
        tv_newbee_timeLine.setText(SPUtils.getString(context, "ticketPeriod"));

        TextView tv_newbee_redbag_btn = dialogView.findViewById(R.id.tv_newbee_redbag_btn);
        final AlertDialog alert = new AlertDialog.Builder(getContext(), R.style.Redbag_theme).create();
        alert.setCanceledOnTouchOutside(false);
        alert.show();
        tv_newbee_redbag_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
                alert.cancel();
                MainActivity activity = (MainActivity) getActivity();
                mClick.myClick(1,0);
            }
        });
        Window dialogWindow = alert.getWindow();
        dialogWindow.setLayout((int) (0.8 * screenWidth), (int) (0.55 * screenHeight));
        dialogWindow.setWindowAnimations(R.style.Redbag_theme);
        dialogWindow.setContentView(dialogView);
    }

    //版本更新 弹窗

    private void upDateApp() {

        // The prompt runs once per true "app_first_in_update": the flag is cleared whether or not
        // the dialog shows.
        if (SPUtils.getBoolean(context, "app_first_in_update")) {
            if (Global.getVersionCode(getActivity()) < SPUtils.getInt(getActivity(), "Versionname")) {
                upDataDialog();
            }
            SPUtils.putBoolean(getActivity(), "app_first_in_update", false);
        }

    }

    /**
     * Optional update dialog. The upgrade button starts DownLoadService with app_download_url and
     * closes; the later button and the top area just close, and isForce 1 hides the later button.
     * Both buttons set isUpdate.
     */
    private void upDataDialog() {
        Display dis = getActivity().getWindowManager().getDefaultDisplay();
        int screenWidth;
        int screenHeight;

        screenWidth = dis.getWidth();
        screenHeight = dis.getHeight();
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_update_explain, null);
        mNormalUpdata = new AlertDialog.Builder(getContext(), R.style.Redbag_theme).create();
        mNormalUpdata.setCanceledOnTouchOutside(true);
        mNormalUpdata.setOnKeyListener(mOnKeyListener);
        mNormalUpdata.setCancelable(false);
        mNormalUpdata.show();
        Window dialogWindow = mNormalUpdata.getWindow();
        dialogWindow.setLayout((int) (0.8 * screenWidth), (int) (0.6 * screenHeight));
        dialogWindow.setWindowAnimations(R.style.Redbag_theme);
        dialogWindow.setContentView(dialogView);

        TextView tv2 = (TextView) dialogView.findViewById(R.id.tv2);
        tv2.setText(SPUtils.getString(context, "Versionmessage"));
        // btn_no gets the upgrade label and starts the download; btn_go gets the later label.
        Button btn_go_join = (Button) dialogView.findViewById(R.id.btn_no);

        btn_go_join.setText("立即升级");
        Button btn_go = (Button) dialogView.findViewById(R.id.btn_go);

        btn_go.setText("暂不升级");
        if (SPUtils.getInt(context, "isForce") == 1) {
            btn_go.setVisibility(View.GONE);
        }
        dialogView.findViewById(R.id.pop_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNormalUpdata.dismiss();
            }
        });
        btn_go_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_upDate = new Intent(context, DownLoadService.class);
                intent_upDate.putExtra("downloadurl", SPUtils.getString(context, "app_download_url"));
                Toast.makeText(context, "正在下载中", Toast.LENGTH_SHORT).show();
                context.startService(intent_upDate);
                isUpdate = true;
                mNormalUpdata.dismiss();
            }
        });
        btn_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isUpdate = true;
                mNormalUpdata.dismiss();
            }
        });


    }

    /**
     * Every tappable view is routed to onClick, which switches on the view ID.
     */
    private void initListener() {
        mMorethan.setOnClickListener(this);
        mNewbee_task_show.setOnClickListener(this);
        mRedline.setOnClickListener(this);
        mLl_fast_earn.setOnClickListener(this);
        mLl_offline.setOnClickListener(this);
        mMLl_spread.setOnClickListener(this);
        mLl_video.setOnClickListener(this);
        mLl_online.setOnClickListener(this);
        mLl_plus_speed.setOnClickListener(this);
        mLl_receive_gift.setOnClickListener(this);
        mLucky_rate.setOnClickListener(this);
        mLl_bubble_details.setOnClickListener(this);
        mLl_account_detail.setOnClickListener(this);

        mTv_rule.setOnClickListener(this);
    }

    /**
     * Requests one banner ad at the given size. On load the previous ad is destroyed, the new one
     * rotates every 30 s and is rendered, and onRenderSuccess places it in mExpress_container.
     * Callers must assign that container first, as each award dialog does. A load error clears the
     * container.
     */
    private void loadExpressAd(String codeId, int expressViewWidth, int expressViewHeight) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight) //期望模板广告view的size
                .build();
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
                if (mTTAd != null) {
                    mTTAd.destroy();
                }
                mTTAd=ads.get(0);
                mTTAd.setSlideIntervalTime(30*1000);
                bindAdListener(mTTAd);
                mTTAd.render();
            }
        });
    }

    private TTRewardVideoAd mttRewardVideoAd;
    private boolean isComplete;
    private boolean isRewardVerify;
    private boolean mHasShowDownloadActive=false;
    private TTNativeExpressAd mTTAd;
    /**
     * Render success swaps the ad view into the container. Download listening is added only for
     * download-type ads; others return after the dislike setup.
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
                mExpress_container.removeAllViews();
                mExpress_container.addView(view);

            }

            @Override
            public void onAdDismiss() {

            }
        });
          bindDislike(ad, false);
        // 4: download-type interaction
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Set once per download; loadAd's onIdle resets it.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;

                }

            }

            @Override
            public void onIdle() {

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
     * With customStyle, a DislikeDialog lists the ad's filter words and returns without one if
     * there are none; otherwise the SDK's own dislike flow is used. Both remove the ad from the
     * container once a choice is made. Every call here passes false.
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
     if (customStyle) {
            final List<FilterWord> words = ad.getFilterWords();
            if (words == null || words.isEmpty()) {
                return;
            }
            DislikeDialog dislikeDialog = new DislikeDialog(context, words);
          dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    mExpress_container.removeAllViews();
                }
            });
          ad.setDislikeDialog(dislikeDialog);
        } else {
            ad.setDislikeCallback(getActivity(), new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value) {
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


    /**
     * Sends request msType with optional params and handles the reply in FinishAction, storing
     * fields and posting handler messages. Codes used: 113 home data, 367 bubble list, 368 spin,
     * 369 turntable claim, 370 bubble claim, and 61, which is checked for state 109. Failed 368
     * requests make the turntable dialog usable again. Any value read with an (int) cast must be
     * present, or unboxing throws NullPointerException.
     */
    private void getData(final int msType, final HashMap<String, Object> map1) {

        try {

            NetworkManager.getInstance().sendReq(msType, map1, context, new NetDataListener() {
                @Override
                public int FinishAction(int statusCode, final int errorType,
                                        final HashMap<String, Object> respBody, HashMap<String, Object> params) {

                    // statusCode 0 means the request never started. An errorType of 1 adds a
                    // storage-space warning before the generic failure toast.
                    if (statusCode == 0) {
                        if (errorType == 1) {
                            LogUtils.ShowToast(getActivity(),
                                    "sd卡剩余空间不足，请及时清理", Toast.LENGTH_LONG);
                        }
                        LogUtils.ShowToast(getActivity(),
                                "网络初始化失败", Toast.LENGTH_LONG);
                        restoreLuckyDialog(msType);
                        return 0;
                    }

                    if (respBody == null || statusCode != 200) {
                        restoreLuckyDialog(msType);
                        return 0;
                    }

                    // Only statusCode 200 with app_state 100 updates data. State 109 is acted on
                    // only for request 61, where it opens ModifyLZUserActivity through message 13.
                    // Every other state is saved to preferences, and 203/205 or 211/213 send the
                    // user back to login.
                    if (statusCode == 200) {

                        HashMap result = (HashMap) respBody.get("result");
                        if (result.containsKey("app_state")) {

                            if (((int) result.get("app_state") == 100)) {

                                // The gray flag comes from the reply, except for one fixed account
                                // ID, which always gets false.
                                if ((SPUtils.getString(context, "app_my_ID")).equals("10054222")) {
                                    SPUtils.putBoolean(context, "opengray", false);
                                } else {
                                    SPUtils.putBoolean(context, "opengray", (Boolean) result.get("app_client_grayscale"));
                                }

                                if (msType == 113) {
                                    // All three lists are cleared before refilling so the adapters
                                    // keep their list instances.
                                    mData.clear();
                                    mHotTaskData.clear();
                                    mData_Adlist.clear();
                                    final ArrayList app_return_data_area_middle = (ArrayList) result.get("app_return_data_area_middle");

                                    if (app_return_data_area_middle.size() > 0) {
                                        for (int i = 0; i < app_return_data_area_middle.size(); i++) {

                                            HomeAdListBean homeAdListBean = new HomeAdListBean();
                                            HashMap hashMap = (HashMap) app_return_data_area_middle.get(i);
                                            homeAdListBean.setComment((String) hashMap.get("comment"));
                                            homeAdListBean.setImg((String) hashMap.get("img"));
                                            homeAdListBean.setLink((String) hashMap.get("link"));
                                            homeAdListBean.setRates((int) hashMap.get("rates"));
                                            homeAdListBean.setTitle((String) hashMap.get("title"));
                                            homeAdListBean.setType((String) hashMap.get("type"));
                                            homeAdListBean.setTypes((int) hashMap.get("types"));
                                            // Only types 3 and 5 carry a data map, which the ad
                                            // row hands to StartTaskUtils on tap.
                                            if (3==((int) hashMap.get("types"))||((int) hashMap.get("types"))==5){
                                                 homeAdListBean.setData((HashMap) hashMap.get("data"));
                                            }
                                            mData_Adlist.add(homeAdListBean);

                                        }
                                    }
                                    final ArrayList mApp_return_data_hot = (ArrayList) result.get("app_return_data_hot");

                                    // Each hot task is copied field by field into a bean; every
                                    // listed key must be in the item.
                                    if (mApp_return_data_hot.size() > 0) {
                                        for (int i = 0; i < mApp_return_data_hot.size(); i++) {
                                            HomeHotBean homeHotBean = new HomeHotBean();
                                            HashMap hashMap = (HashMap) mApp_return_data_hot.get(i);

                                            homeHotBean.setIfrom((String) hashMap.get("ifrom"));
                                            homeHotBean.setInvalidSeconds((int) hashMap.get("invalidSeconds"));
                                            homeHotBean.setInvalidTime((int) hashMap.get("invalidTime"));
                                            homeHotBean.setPass((boolean)(hashMap.get("pass")));
                                            homeHotBean.setShowState((String) hashMap.get("showState"));
                                            homeHotBean.setAnnalID((int) hashMap.get("annalID"));
                                            homeHotBean.setAttachImgs((ArrayList<String>) hashMap.get("attachImgs"));
                                            homeHotBean.setAttachNum((int) hashMap.get("attachNum"));
                                            homeHotBean.setDownload((String) hashMap.get("download"));
                                            homeHotBean.setdType((int) hashMap.get("dType"));
                                            homeHotBean.setdVerify((int) hashMap.get("dVerify"));
                                            homeHotBean.setGainDes((String) hashMap.get("gainDesc"));
                                            homeHotBean.setID((int) hashMap.get("ID"));
                                            homeHotBean.setImg((String) hashMap.get("img"));
                                            homeHotBean.setKeyword((String) hashMap.get("keyword"));
                                            homeHotBean.setLink((String) hashMap.get("link"));
                                            homeHotBean.setPackages((String) hashMap.get("packages"));
                                            homeHotBean.setPeriods((String) hashMap.get("periods"));
                                            homeHotBean.setSeconds((int) hashMap.get("seconds"));
                                            homeHotBean.setSubtitle((String) hashMap.get("subtitle"));
                                            homeHotBean.setuDate((int) hashMap.get("uDate"));
                                            homeHotBean.setTitle((String) hashMap.get("title"));
                                            homeHotBean.setTotal((int) hashMap.get("total"));
                                            homeHotBean.setUrl((String) hashMap.get("url"));
                                            homeHotBean.setUrlType((int) hashMap.get("urlType"));
                                            homeHotBean.setuType((String) hashMap.get("uType"));
                                            homeHotBean.setState((String) hashMap.get("state"));
                                            homeHotBean.setApkurl((String) hashMap.get("apkurl"));
                                            homeHotBean.setAward((String) hashMap.get("award"));
                                            homeHotBean.setLinkType((int) hashMap.get("linkType"));
                                            homeHotBean.setIdCode((String) hashMap.get("idCode"));

                                            homeHotBean.setIsDownload((int)hashMap.get("isDownload")) ;
                                            homeHotBean.setAlert((String) hashMap.get("alert")) ;

                                            mHotTaskData.add(homeHotBean);

                                        }
                                    }
                                    mApp_return_data_area = (ArrayList) result.get("app_return_data_area");

                                    mApp_my_userDays = (int) result.get("app_my_userDays");
                                    mMApp_return_data_popup_state = (int) result.get("app_return_data_popup_state");
                                    // The popup map is replaced only when the state is 1.
                                    if (mMApp_return_data_popup_state==1){
                                        mApp_return_data_popup = (HashMap) result.get("app_return_data_popup");

                                    }
                                    mApp_return_data_notice1 = (ArrayList) result.get("app_return_data_notice");
                                    SPUtils.putString(context, "lz_id", result.get("app_lz_id") + "");

                                    SPUtils.putString(context, "app_my_mobile", (String) result.get("app_my_mobile"));

                                    String app_return_strategy_link = (String) result.get("app_return_strategy_link");
                                    int appMoreState = (int) result.get("app_return_data_app_more_state");
                                    SPUtils.putInt(context, "more_data_boolean", appMoreState);
                                    // State 1 saves the more-app entry's ID and location to
                                    // preferences.
                                    if (appMoreState == 1) {
                                        HashMap map = (HashMap) result.get("app_return_data_app_more");
                                        HashMap data = (HashMap) map.get("data");
                                        int id = (int) data.get("ID");
                                        String location = (String) data.get("location");
                                        SPUtils.putInt(context, "more_data_id", id);
                                        SPUtils.putString(context, "more_data_link", location);
                                    }
                                    mApp_return_data_turntable_details = (HashMap) result.get("app_return_data_turntable_details");
                                    int totalTimes = (int) mApp_return_data_turntable_details.get("totalTimes");
                                    int usedTimes = (int) mApp_return_data_turntable_details.get("usedTimes");
                                    mAddedTimes = (int) mApp_return_data_turntable_details.get("addedTimes");
                                    // Remaining spins: total 5 and used 2 give 3.
                                    mCurTimes = totalTimes - usedTimes;
                                    mApp_return_data_turntable = (ArrayList) result.get("app_return_data_turntable");
                                    mApp_my_userD = (String) result.get("app_my_userD");
                                    SPUtils.putString(mContext,"app_my_userD",mApp_my_userD);
                                    mApp_my_userG = (int) result.get("app_my_userG");

                                    mApp_return_data_gather_project = (ArrayList) result.get("app_return_data_gather");

                                    for (int i = 0; i < mApp_return_data_gather_project.size()-1; i++) {
                                        HashMap map = (HashMap) mApp_return_data_gather_project.get(i);
                                        BubbleBean bubbleBean = new BubbleBean();
                                        bubbleBean.setDetailsID((String)map.get("detailsID"));
                                        bubbleBean.setProjectID((int)map.get("projectID"));
                                        bubbleBean.setVideoFrom((int)map.get("videoFrom"));
                                        bubbleBean.setProjectName((String)map.get("projectName"));
                                        bubbleBean.setProjectDayLimit((int)map.get("projectDayLimit"));
                                        bubbleBean.setProjectDayMax((int)map.get("projectDayMax"));
                                        bubbleBean.setProjectAwardSeconds((int)map.get("projectAwardSeconds"));
                                        bubbleBean.setProjectIntervalTime((int)map.get("projectIntervalTime"));
                                        bubbleBean.setProjectAwardTimes((int)map.get("projectAwardTimes"));
                                        bubbleBean.setProjectAwardValue((int)map.get("projectAwardValue"));
                                        bubbleBean.setProjectQuickenSeconds((int)map.get("projectQuickenSeconds"));
                                        bubbleBean.setProjectQuickenTimes((int)map.get("projectQuickenTimes"));
                                        bubbleData.add(bubbleBean);
                                    }
                                    String lzapp_domain = (String) result.get("app_lzapp_domain");
                                    SPUtils.putString(context, "app_lzapp_domain", lzapp_domain);
                                    String kefu = (String) result.get("app_my_qqurl");
                                    SPUtils.putString(context, "kefu", kefu);

                                    int appMyRdate = (int) result.get("app_my_rDate");

                                    SPUtils.putInt(context, "app_my_rDate", appMyRdate);
                                    // 消息提醒
                                    SPUtils.putString(context, "app_my_unread_notice", (Integer) result.get("app_my_unread_notice") + "");
                                    SPUtils.putString(context, "lz_account", result.get("app_lz_account") + "");
                                    SPUtils.putString(context, "lz_password", result.get("app_lz_password") + "");
                                    // The account ID is saved as a string; ads, YwSDK and the task
                                    // SDK read it from preferences.
                                    SPUtils.putString(context, "app_my_ID", (int) result.get("app_my_ID") + "");
                                    SPUtils.putString(context, "app_my_userG", ((int) result.get("app_my_userG")) + "");

                                    SPUtils.putString(context, "app_my_vip", ((int) result.get("app_my_vip")) + "");
                                    SPUtils.putString(context, "app_my_nick", (String) result.get("app_my_nick"));
                                    SPUtils.putString(context, "app_my_sculpture", (String) result.get("app_my_sculpture"));
                                    // Hands the redraw to the main thread.
                                    Message msg = Message.obtain();
                                    msg.what = 0;
                                    myHandler.sendMessage(msg);

                                } else if (msType == 366) {
                                    String app_description = (String) result.get("app_description");
                                }else if (msType == 367) {
                                    String app_description = (String) result.get("app_description");
                                    // 367 replaces only the project list, then posts 108 to redraw
                                    // the bubbles.
                                    mApp_return_data_gather_project= (ArrayList) result.get("app_return_data");
                                    myHandler.sendEmptyMessage(108);
                                } else if (msType == 368) {
                                    String app_description = (String) result.get("app_description");
                                    HashMap data = (HashMap) result.get("app_return_data");
                                    // The spin result refreshes the counters, stores the prize
                                    // fields and starts the wheel at prizeID minus 1, so prize 3
                                    // stops at index 2. Message 106 updates the label, and the
                                    // wheel's end listener later posts 101 to show the prize.
                                    mApp_return_data_turntable_details = (HashMap) result.get("app_return_details");
                                    int totalTimes = (int) mApp_return_data_turntable_details.get("totalTimes");
                                    int usedTimes = (int) mApp_return_data_turntable_details.get("usedTimes");
                                    mCurTimes = totalTimes - usedTimes;
                                    mAddedTimes = (int) mApp_return_data_turntable_details.get("addedTimes");
                                     mLogValue = (int) data.get("logValue");
                                     mPrizeID = (int) data.get("prizeID");
                                     mLogID = (int) data.get("logID");
                                    mTurnTimes = totalTimes - usedTimes;
                                      mLogType = (int) data.get("logType");
                                      mTaskID = (int) data.get("videoID");
                                     mDetailsID = (String) data.get("detailsID");
                                     mVideoFrom = (int) data.get("videoFrom");
                                     mTurnTableResultNum = mPrizeID - 1;
                                    mRotatePan.setCanstart(true);
                                    mRotatePan.setLuckNum(mTurnTableResultNum);
                                    mRotatePan.startAnim();
                                    LogUtil.dTag("SPEED","中奖位置"+(mPrizeID-1));
                                    myHandler.sendEmptyMessage(106);


                                } else if (msType == 369) {
                                    String app_description = (String) result.get("app_description");
                                    // map1 holds the params this request sent, so app_logID is the
                                    // one the claim carried; message 105 uses it to choose the
                                    // result.
                                    mApp_result_logID = (int) map1.get("app_logID");
                                    mApp_my_userD = (String) result.get("app_my_userD");
                                    mApp_my_userG =  (int) result.get("app_my_userG");
                                    mApp_return_times =  (int) result.get("app_return_times");
                                    myHandler.sendEmptyMessage(105);
                                } else if (msType == 370) {
                                    // The claim reply replaces the balances and project list; 102
                                    // redraws and may show the award.
                                    mApp_awardType = (int) result.get("app_awardType");
                                    mApp_my_userD = (String) result.get("app_my_userD");
                                    mApp_my_userG =  (int) result.get("app_my_userG");

                                    String app_description = (String) result.get("app_description");
                                    mApp_return_data_gather_project= (ArrayList) result.get("app_return_data");
                                    mApp_award= (int) result.get("app_award");

                                    LogUtil.dTag("projectdata","领奖后数据："+String.valueOf(mApp_return_data_gather_project));
                                    myHandler.sendEmptyMessage(102);

                                }
                            } else if (((int) result.get("app_state") == 109) && msType == 61) {
                                String app_description = "" + result.get("app_description");
                                Message msg = Message.obtain();
                                msg.obj = app_description;
                                msg.what = 13;
                                myHandler.sendMessage(msg);
                            } else if (result.containsKey("app_state")) {
                                // For any other state the whole result is saved to preferences and
                                // a waiting spin is released.
                                SPUtils.putHashMap(context, result);
                                restoreLuckyDialog(msType);
                                String app_description = "" + result.get("app_description");
                                int app_state = Integer.parseInt("" + result.get("app_state"));
                                if (app_state == 203 || app_state == 205) {

                                    // Before logging out, two preferences keyed by the account ID
                                    // are read and written back unchanged, and login opens only
                                    // while a token is stored.
                                    String my_id = SPUtils.getString(context, SPUtils.getString(context, "app_my_ID"));
                                    int times = SPUtils.getInt(context, SPUtils.getString(context, "app_my_ID") + "app_dietasche_times");
                                    SPUtils.putBoolean(context, "ishaveloginded", false);
                                    SPUtils.putBoolean(context, "isregister", true);
                                    SPUtils.putString(context, SPUtils.getString(context, "app_my_ID"), my_id);
                                    SPUtils.putInt(context, SPUtils.getString(context, "app_my_ID") + "app_dietasche_times", times);
                                    if (!TextUtil.isEmpty(SPUtils.getString(context, "token"))) {
                                        startActivity(new Intent(getActivity(), LoginActivity.class));
                                    }
                                } else if (app_state == 211 || app_state == 213) {
                                    // 211/213 go through message 5, which clears the token and
                                    // opens login.
                                    Message msg = Message.obtain();
                                    msg.obj = app_description;
                                    msg.what = 5;
                                    myHandler.sendMessage(msg);
                                }
                            }
                        }
                    }

                    return 0;
                }

                @Override
                public void StartAction() {

                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes every registered tap by view ID. Bubble taps pass fastClick, need the project list,
     * and read the map at the position setBubbleData stored. A named video-bubble project opens
     * the free-video dialog; other projects open the claim dialog.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.tv_morethan:
                mClick.myClick(1,0);
                break;

            case R.id.iv_bg:
                // Opens the promotion and closes its dialog only while the popup map is not empty.
                if (mApp_return_data_popup != null && mApp_return_data_popup.size() > 0) {
                    limitActives(mApp_return_data_popup);
                    mAlert.dismiss();
                } else {
                    return;
                }
                break;
            case R.id.ll_plus_speed:
                if (!fastClick()){
                    return;
                }
                if (mApp_return_data_gather_project==null){
                    return;
                }
                // Finds project 7. The boost dialog opens only with no cooldown, no boost running
                // and a positive billID; otherwise a toast reports the boost or cooldown.
                for (int j = 0; j < mApp_return_data_gather_project.size(); j++) {
                    HashMap map = (HashMap) mApp_return_data_gather_project.get(j);

                    int projectID2 = (int) map.get("projectID");

                    if (projectID2 == 7) {

                        int billID = (int) map.get("billID");
                        String detailsID = (String) map.get("detailsID");
                        int projectTaskID = (int) map.get("projectTaskID");
                        int videoFrom = (int) map.get("videoFrom");
                        String projectName = (String) map.get("projectName");
                        int billValue = (int) map.get("billValue");
                        int  prjectQuickenTimes = (int) map.get("projectQuickenTimes");

                        int  projectAwardSeconds = (int) map.get("projectAwardSeconds");
                        int projectQuickenSeconds = (int) map.get("projectQuickenSeconds");

                        if (projectAwardSeconds==0){
                            if (projectQuickenSeconds==0&&billID>0){
                                bubbleAccelerateDiaolg(map);
                            }else {
                                ToastUtils.show(context,"加速中...");
                            }
                        }else {
                            ToastUtils.show(context,"冷却中...");
                        }
                    }
                }


                break;
            case R.id.ll_online:
                if (!fastClick()){
                    return;
                }
                // The bubble cases return while the bubble list is null and otherwise assume the
                // stored position is current. Positions stay 0 until setBubbleData finds their
                // project.
                if (mApp_return_data_gather_project==null){
                    return;
                }
                HashMap mOnlineMap = ((HashMap) mApp_return_data_gather_project.get(mOnlinePosition));
                if (mOnlineMap==null){
                    return;
                }

                int  billID = (int) mOnlineMap.get("billID");
                String detailsID = (String) mOnlineMap.get("detailsID");
                int projectTaskID = (int) mOnlineMap.get("projectTaskID");
                int videoFrom = (int) mOnlineMap.get("videoFrom");
                String projectName = (String) mOnlineMap.get("projectName");
                 // Uses the live counter bubbleCountDown rather than the map's billValue, so the
                 // dialog shows the number ticking on screen.
                 int billValue=bubbleCountDown;

                bubbleOnlineDiaolg(projectName,billValue,billID,videoFrom,projectTaskID,detailsID,mOnlineMap,projectName);

                break;
            case R.id.ll_fast_earn:
                if (!fastClick()){
                    return;
                }
                if (mApp_return_data_gather_project==null){
                    return;
                }
                HashMap mapMenu =((HashMap) mApp_return_data_gather_project.get(mEarnPosition));
                if (mapMenu==null){
                    return;
                }
                LogUtil.dTag("click","位置1"+((HashMap) mApp_return_data_gather_project.get(mEarnPosition)));
               int  billIDMenu = (int) mapMenu.get("billID");
                String detailsIDMenu = (String) mapMenu.get("detailsID");
                int projectTaskIDMenu = (int) mapMenu.get("projectTaskID");
                int videoFromMenu = (int) mapMenu.get("videoFrom");
                String projectNameMenu = (String) mapMenu.get("projectName");
                int billValueMenu = (int) mapMenu.get("billValue");
                // A project whose name equals the fixed video-bubble label gets the free-video
                // dialog; all others get the claim dialog.
                if (projectNameMenu.equalsIgnoreCase("视频泡泡")){
                    bubbleAFreeDiaolg(projectNameMenu,billValueMenu,billIDMenu,videoFromMenu,projectTaskIDMenu,detailsIDMenu,mapMenu);

                }else {
                    bubbleOnlineDiaolg(projectNameMenu,billValueMenu,billIDMenu,videoFromMenu,projectTaskIDMenu,detailsIDMenu,mapMenu,projectNameMenu);

                }
                break;
            case R.id.ll_spread:
                if (!fastClick()){
                    return;
                }
                if (mApp_return_data_gather_project==null){
                    return;
                }
                HashMap mapSpread =((HashMap) mApp_return_data_gather_project.get(mOSpreadPosition));
                if (mapSpread==null){
                    return;
                }

                int  billIDSpread = (int) mapSpread.get("billID");
                String detailsIDSpread = (String) mapSpread.get("detailsID");
                int projectTaskIDSpread = (int) mapSpread.get("projectTaskID");
                int videoFromSpread = (int) mapSpread.get("videoFrom");
                String projectNameSpread = (String) mapSpread.get("projectName");
                int billValueSpread = (int) mapSpread.get("billValue");
                if (projectNameSpread.equalsIgnoreCase("视频泡泡")){
                    bubbleAFreeDiaolg(projectNameSpread,billValueSpread,billIDSpread,videoFromSpread,projectTaskIDSpread,detailsIDSpread,mapSpread);

                }else {
                    bubbleOnlineDiaolg(projectNameSpread,billValueSpread,billIDSpread,videoFromSpread,projectTaskIDSpread,detailsIDSpread,mapSpread,projectNameSpread);

                }
                break;
            case R.id.ll_video:
                if (!fastClick()){
                    return;
                }
                if (mApp_return_data_gather_project==null){
                    return;
                }
                HashMap mapvideo =((HashMap) mApp_return_data_gather_project.get(mVideoPosition));
                LogUtil.dTag("click",mapvideo);

                if (mapvideo==null){
                    return;
                }

                int  billIDvideo = (int) mapvideo.get("billID");
                String detailsIDvideo = (String) mapvideo.get("detailsID");
                int projectTaskIDvideo = (int) mapvideo.get("projectTaskID");
                int videoFromvideo = (int) mapvideo.get("videoFrom");
                String projectNamevideo = (String) mapvideo.get("projectName");
                // The video bubble passes projectTimes, so its claim button names the multiplier.
                int projectTimesvideo = (int) mapvideo.get("projectTimes");

                int billValuevideo = (int) mapvideo.get("billValue");
                if (projectNamevideo.equalsIgnoreCase("视频泡泡")){
                    bubbleAFreeDiaolg(projectNamevideo,billValuevideo,billIDvideo,videoFromvideo,projectTaskIDvideo,detailsIDvideo,mapvideo);

                }else {
                    bubbleOnlineDiaolg(projectNamevideo,billValuevideo,billIDvideo,videoFromvideo,projectTaskIDvideo,detailsIDvideo,mapvideo,projectNamevideo,projectTimesvideo);

                }
                break;

            case R.id.ll_off_line:
                if (!fastClick()){
                    return;
                }
                if (mApp_return_data_gather_project==null){
                    return;
                }
                HashMap mapOffline = ((HashMap) mApp_return_data_gather_project.get(mOfflinePosition));
                if (mapOffline==null){
                    return;
                }
                LogUtil.dTag("offline",mapOffline);
                int  billIDOffline = (int) mapOffline.get("billID");
                String detailsIDOffline = (String) mapOffline.get("detailsID");
                int projectTaskIDOffline = (int) mapOffline.get("projectTaskID");
                int videoFromOffline = (int) mapOffline.get("videoFrom");
                String projectNameOffline = (String) mapOffline.get("projectName");
                int billValueOffline = (int) mapOffline.get("billValue");

                if (projectNameOffline.equalsIgnoreCase("视频泡泡")){
                    bubbleAFreeDiaolg(projectNameOffline,billValueOffline,billIDOffline,videoFromOffline,projectTaskIDOffline,detailsIDOffline,mapOffline);

                }else {
                    bubbleOnlineDiaolg(projectNameOffline,billValueOffline,billIDOffline,videoFromOffline,projectTaskIDOffline,detailsIDOffline,mapOffline,projectNameOffline);

                }

                break;

            case R.id.ll_receive_gift:
                if (!fastClick()){
                    return;
                }
                if (mApp_return_data_gather_project==null){
                    return;
                }
                // Scans for project 5. With 0 seconds left the claim dialog opens with award type
                // "gift", which leaves its button text unchanged; otherwise a toast asks the user
                // to wait.
                for (int j = 0; j < mApp_return_data_gather_project.size(); j++) {
                    HashMap map = (HashMap) mApp_return_data_gather_project.get(j);

                    int projectID2 = (int) map.get("projectID");

                    if (projectID2 == 5) {
                      int projectAwardTimes = (int) map.get("projectAwardSeconds");

                        int billID1 = (int) map.get("billID");
                        String detailsID1 = (String) map.get("detailsID");
                        int projectTaskID1 = (int) map.get("projectTaskID");
                        int videoFrom1 = (int) map.get("videoFrom");
                        String projectName1 = (String) map.get("projectName");
                        int billValue1 = (int) map.get("billValue");

                        if (projectAwardTimes==0){
                            bubbleOnlineDiaolg(projectName1,billValue1,billID1,videoFrom1,projectTaskID1,detailsID1,map,"gift");
                        }else {
                            ToastUtils.show(context,"礼包正在路上，请稍后领取");
                        }

                    }
                }
                break;


            case R.id.ll_rate:
                if (!fastClick()){
                    return;
                }
                // The turntable needs counters from a 113 reply, so taps before it do nothing.
                if (mApp_return_data_turntable_details==null){
                    return;
                }
                luckyDialog();
                break;
            case R.id.ll_account_detail:

                if (!fastClick()){
                    return;
                }
                Intent accountIntent = new Intent(context, AccountDetailAct.class);
                accountIntent.putExtra("detail","account");
                startActivity(accountIntent);
                break;



            case R.id.ll_bubble_details:
                if (!fastClick()){
                    return;
                }
                Intent intent1 = new Intent(context, AccountDetailAct.class);
                intent1.putExtra("detail","bubble");
                startActivity(intent1);
                break;
            case R.id.tv_rule:
                if (!fastClick()){
                    return;
                }
                bubbleRulerDiaolg();

                break;
            case R.id.tv_newbee_task_bag_show:
                startTask(NewTaskActivity.class);
                break;
            case R.id.tv_redline:
                // The red line reveals the new-user task link.
                mNewbee_task_show.setVisibility(View.VISIBLE);

                break;

            default:

                break;


        }
    }

    /**
     * Routes a promotion by its types: 0 outside link, 1 in-app link, 2 game, 3 and 5 tasks with
     * data, and 10 a WXLaunchMiniProgram request built from data's originID and path. Other types
     * do nothing.
     */
    private void limitActives(HashMap hashMap1) {
        int types = (int) hashMap1.get("types");
        switch (types) {
            case 0:
                StartTaskUtils.outLink(hashMap1, context);
                break;
            case 1:
                StartTaskUtils.inSideLink(hashMap1, context);
                break;
            case 2:
                StartTaskUtils.numberGame(getActivity(), "jc");
                break;
            case 3:
                StartTaskUtils.startFastEarnTask((HashMap) hashMap1.get("data"), context);
                break;
            case 5:
                StartTaskUtils.startUnionTask((HashMap) hashMap1.get("data"), context);
                break;
            case 10:
                HashMap hashMap = (HashMap) hashMap1.get("data");
                String originID = (String)hashMap.get("originID");
                String path = (String) hashMap.get("path");
                weCheatMethod(originID,path);

                break;
            default:
                break;
        }
    }

    /**
     * Opens class c as a new screen.
     */
    private void startTask(Class c) {
        startActivity(new Intent(context, c));
    }

    /**
     * Same as startTask.
     */
    private void startNoTask(Class c) {
        startActivity(new Intent(context, c));
    }


    /**
     * Parameter names do not match what callers pass. videoTask passes the details ID as codeId,
     * the project task ID as projectTaskID and the bill ID as detailsID. videoTurntable passes 0
     * as projectTaskID and its video ID as videoId. Channel 1 claims a bubble reward with request
     * 370; any other channel claims a turntable reward with request 369.
     */
    private void loadAd(final int channel, String codeId,int orientation, final int projectTaskID, final int detailsID, final int videoFrom, final int videoId, final String projectNmae, final HashMap map) {
        // Sets the code ID, reward name and amount, the saved user ID and orientation 1 for both
        // callers.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setExpressViewAcceptedSize(500,500)
               .setUserID(SPUtils.getString(mContext,"app_my_ID"))//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(orientation)
                .build();
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Every load error shows the same daily-limit toast, whatever the code.
                ToastUtils.show(context, "今日视频次数已达上限，每日24时刷新\n");
                LogUtil.dTag("loadad", code, message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Both flags are reset for each new ad, so an earlier video's state cannot trigger
                // a claim.
                mttRewardVideoAd = ad;
                isComplete = false;
                isRewardVerify = false;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                       // Posts message 20 15 s after the ad appears.
                       myHandler.sendEmptyMessageDelayed(20,1000*15);
                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdClose() {

                        // A claim goes out on close only if the video completed and the reward was
                        // verified, so closing early sends nothing.
                        if (isComplete && isRewardVerify) {
                            if (channel==1){
                                HashMap<String,Object> map=new HashMap<>();
                                map.put("app_billID",detailsID);
                                map.put("app_projectTaskID",projectTaskID);
                                map.put("app_videoFrom",videoFrom);
                                map.put("app_detailsID",codeId);
                                getData(370,map);
                            }else {
                                HashMap<String,Object> map=new HashMap<>();
                                map.put("app_videoID",videoId);
                                map.put("app_logID",detailsID);
                                map.put("app_videoFrom",videoFrom);
                                map.put("app_detailsID",codeId);
                                getData(369,map);
                            }

                        }
                    }

                    @Override
                    public void onVideoComplete() {

                        isComplete = true;
                    }

                    @Override
                    public void onVideoError() {

                    }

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

            @Override
            public void onRewardVideoCached() {

                // Shows as soon as the video is cached and clears the field, so a second cache
                // callback for the same ad only shows the load-first toast.
                if (mttRewardVideoAd != null) {
                    ToastUtils.show(context,"开始播放，请勿中途关闭");
                    mttRewardVideoAd.showRewardVideoAd(getActivity());
                    mttRewardVideoAd = null;
                } else {
                    ToastUtils.show(context, "请先加载广告");
                }
            }
        });
    }

    /**
     * Returns a label with the type number; unknown types fall to default.
     */
    private String getAdType(int type) {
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

    /**
     * 结果回调
     *
     */
    public interface Resultinterface {

        void result(int result);
    }

    public void setResultData(Resultinterface listener) {
        mResultData = listener;
    }

    /**
     * First of four guide overlays. Tapping one closes it and opens the next (home, home to earn,
     * earn, earn to person), and the last sets first_lead_home. The first two can be cancelled,
     * which ends the chain early; the last two cannot. Each covers the full width and 95% of the
     * height, so 1080×1920 gives 1080×1824.
     */
    private void leadPageDialogHome() {
        Display dis = getActivity().getWindowManager().getDefaultDisplay();
        int screenWidth;
        int screenHeight;
        screenWidth = dis.getWidth();
        screenHeight = dis.getHeight();
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.lead_dialog_layout, null);
        // The gray flag turns the overlay grayscale, as in activeDialog.
        if (SPUtils.getBoolean(mContext, "opengray")) {
            Paint greyPaint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0F);
            greyPaint.setColorFilter(new ColorMatrixColorFilter(cm));
            dialogView.setLayerType(View.LAYER_TYPE_HARDWARE, greyPaint);
        }
        mLeadDialogHome = new AlertDialog.Builder(getContext(), R.style.lead_theme).create();
        mLeadDialogHome.setCancelable(true);
        mLeadDialogHome.show();
        Window dialogWindow = mLeadDialogHome.getWindow();
        dialogWindow.setLayout((int) (1.0 * screenWidth), (int) (0.95 * screenHeight));
        dialogWindow.setWindowAnimations(R.style.Redbag_theme);
        dialogWindow.setContentView(dialogView);
        dialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLeadDialogHome.cancel();
                mLeadDialogHome.dismiss();
                leadPageDialogHomeToEarn();
            }
        });
    }

    private void leadPageDialogHomeToEarn() {
        Display dis = getActivity().getWindowManager().getDefaultDisplay();
        int screenWidth;
        int screenHeight;
        screenWidth = dis.getWidth();
        screenHeight = dis.getHeight();
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.lead_dialog_hte_layout, null);
        if (SPUtils.getBoolean(mContext, "opengray")) {
            Paint greyPaint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0F);
            greyPaint.setColorFilter(new ColorMatrixColorFilter(cm));
            dialogView.setLayerType(View.LAYER_TYPE_HARDWARE, greyPaint);
        }
        mLeadDialogHomeToEarn = new AlertDialog.Builder(getContext(), R.style.lead_theme).create();
        mLeadDialogHomeToEarn.setCancelable(true);
        mLeadDialogHomeToEarn.show();
        Window dialogWindow = mLeadDialogHomeToEarn.getWindow();
        dialogWindow.setLayout((int) (1.0 * screenWidth), (int) (0.95 * screenHeight));
        dialogWindow.setContentView(dialogView);
        dialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLeadDialogHomeToEarn.cancel();
                mLeadDialogHomeToEarn.dismiss();
                leadPageDialogEarn();
            }
        });
    }

    private void leadPageDialogEarn() {
        Display dis = getActivity().getWindowManager().getDefaultDisplay();
        int screenWidth;
        int screenHeight;
        screenWidth = dis.getWidth();
        screenHeight = dis.getHeight();
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.lead_dialog_earn_layout, null);
        if (SPUtils.getBoolean(mContext, "opengray")) {
            Paint greyPaint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0F);
            greyPaint.setColorFilter(new ColorMatrixColorFilter(cm));
            dialogView.setLayerType(View.LAYER_TYPE_HARDWARE, greyPaint);
        }
        mLeadDialogEarn = new AlertDialog.Builder(getContext(), R.style.lead_theme).create();
        mLeadDialogEarn.setCancelable(false);
        mLeadDialogEarn.setCanceledOnTouchOutside(false);
        mLeadDialogEarn.show();
        Window dialogWindow = mLeadDialogEarn.getWindow();
        dialogWindow.setLayout((int) (1.0 * screenWidth), (int) (0.95 * screenHeight));
        dialogWindow.setContentView(dialogView);
        dialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLeadDialogEarn.cancel();
                mLeadDialogEarn.dismiss();
                leadPageDialogEarnToPerson();
            }
        });
    }

    private void leadPageDialogEarnToPerson() {
        Display dis = getActivity().getWindowManager().getDefaultDisplay();
        int screenWidth;
        int screenHeight;
        screenWidth = dis.getWidth();
        screenHeight = dis.getHeight();
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.lead_dialog_earn_to_person_layout, null);
        if (SPUtils.getBoolean(mContext, "opengray")) {
            Paint greyPaint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0F);
            greyPaint.setColorFilter(new ColorMatrixColorFilter(cm));
            dialogView.setLayerType(View.LAYER_TYPE_HARDWARE, greyPaint);
        }
        mLeadDialogEarnToPerson = new AlertDialog.Builder(getContext(), R.style.lead_theme).create();
        mLeadDialogEarnToPerson.setCancelable(false);
        mLeadDialogEarnToPerson.setCanceledOnTouchOutside(false);
        mLeadDialogEarnToPerson.show();
        Window dialogWindow = mLeadDialogEarnToPerson.getWindow();
        dialogWindow.setLayout((int) (1.0 * screenWidth), (int) (0.95 * screenHeight));
        dialogWindow.setContentView(dialogView);
        dialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLeadDialogEarnToPerson.cancel();
                mLeadDialogEarnToPerson.dismiss();
                SPUtils.putBoolean(context, "first_lead_home", true);
            }
        });
    }

    /**
     * Builds a handler for placement detailsID with mute setting 1, asks it to load, then has
     * setMtg attach the listener that shows and claims the video.
     */
    private void initMTGAdlist(int channel, String detailsID, int orientation, int projectTaskID, int billID, int videoFrom, int taskID, String projectName, HashMap map) {
        mMTGRewardVideoHandler = new MTGRewardVideoHandler(context, detailsID);
        mMTGRewardVideoHandler.playVideoMute(1);
        if (mMTGRewardVideoHandler.isReady()) {
            mMTGRewardVideoHandler.load();
        } else {
            mMTGRewardVideoHandler.load();
        }
        setMtg(channel, detailsID + "", 1, projectTaskID, billID, videoFrom, taskID, projectName, map);
    }

    /**
     * The listener shows the video as soon as it loads and claims on completion: channel 1 with
     * 370 and the bill ID, any other channel with 369 and the log ID. Load results and errors
     * appear as toasts.
     */
    private void setMtg(final int channel, final String detailsID, int orientation, final int projectTaskID, final int billID, final int videoFrom, final int taskID, String projectName, HashMap map) {
        mMTGRewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
            @Override
            public void onVideoLoadSuccess(String s) {
                ToastUtils.show(context, s);
                ToastUtils.show(context, "开始播放，请勿中途关闭");
                mMTGRewardVideoHandler.show("1");
            }

            @Override
            public void onLoadSuccess(String s) {
                ToastUtils.show(context, s);
            }

            @Override
            public void onVideoLoadFail(String s) {
                ToastUtils.show(context, s);
            }

            @Override
            public void onVideoComplete(String s) {
                if (channel==1){
                    HashMap<String,Object> map=new HashMap<>();
                    map.put("app_billID",billID);
                    map.put("app_projectTaskID",projectTaskID);
                    map.put("app_videoFrom",videoFrom);
                    map.put("app_detailsID",detailsID);
                    getData(370,map);
                }else {
                    HashMap<String,Object> map=new HashMap<>();
                    map.put("app_videoID",taskID);
                    map.put("app_videoFrom",videoFrom);
                    map.put("app_detailsID",detailsID);
                    map.put("app_logID",billID);
                    getData(369,map);
                }
            }

            @Override
            public void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount) {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onEndcardShow(String s) {

            }

            @Override
            public void onShowFail(String s) {

            }

            @Override
            public void onVideoAdClicked(String s) {

            }
        });
    }


    /**
     * Opens the turntable. mRotatePan is reassigned to this dialog's wheel, so the 368 reply and
     * message 107 drive the latest wheel. addedTimes 0 means the plus video is still unused: with
     * 0 spins the wheel is disabled and a hint points to the plus. Nonzero addedTimes hides the
     * plus, and the wheel works only while spins remain.
     */
    private void luckyDialog() {
        Display dis = getActivity().getWindowManager().getDefaultDisplay();
        int screenWidth;
        int screenHeight;
        screenWidth = dis.getWidth();
        screenHeight = dis.getHeight();
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.turn_table_dialog_layout, null);
        mRotatePan = (LuckyView) dialogView.findViewById(R.id.rotatePan);
        nineLuckyDialog = new AlertDialog.Builder(getContext(), R.style.lead_theme).create();
        nineLuckyDialog.setCancelable(true);
        nineLuckyDialog.setCanceledOnTouchOutside(true);
        nineLuckyDialog.show();
        Window dialogWindow = nineLuckyDialog.getWindow();
        dialogWindow.setLayout((int) (0.9 * screenWidth), (int) (0.6 * screenHeight));
        dialogWindow.setContentView(dialogView);
        mTurn_times = (TextView) dialogView.findViewById(R.id.tv_turn_times);
        mTv_lucky_title = (TextView) dialogView.findViewById(R.id.tv_lucky_title);
        LinearLayout ll_p_t = (LinearLayout) dialogView.findViewById(R.id.ll_p_t);
        ImageView iv_plus = (ImageView) dialogView.findViewById(R.id.iv_plus);
        int videoFrom = (int) mApp_return_data_turntable_details.get("videoFrom");
        String detailsID = (String) mApp_return_data_turntable_details.get("detailsID");
        int video_taskID = (int) mApp_return_data_turntable_details.get("videoID");
        mTurn_times.setText("剩余次数:" + mCurTimes + "次");
        if (mAddedTimes == 0) {
            if (mCurTimes == 0) {
                mRotatePan.setCanstart(false);
                ToastUtils.show(context, "点击加号领取抽奖次数");
            } else {
                mRotatePan.setCanstart(true);
            }
        } else {
            if (mCurTimes == 0) {
                mRotatePan.setCanstart(false);
            } else {
                mRotatePan.setCanstart(true);
            }


            iv_plus.setVisibility(View.GONE);
        }

        ll_p_t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plus button: shares the 2 s throttle with starting a spin. If the plus was
                // already used it closes with a no-spins toast; otherwise it plays the turntable
                // video with log ID 0 and closes, and the claim reply then shows the added spins.
                if (System.currentTimeMillis()-turnTableClick>2000){
                    mRotatePan.setCanstart(true);
                    if (mAddedTimes!=0){
                        iv_plus.setVisibility(View.GONE);
                        ToastUtils.show(context,"剩余次数为0，请明天再来哦");
                        nineLuckyDialog.cancel();
                        nineLuckyDialog.dismiss();
                        return;
                    }
                    ToastUtils.show(context,"视频加载中...");
                    videoTurntable(videoFrom,detailsID,0,video_taskID,"turntable",null);
                    nineLuckyDialog.cancel();
                    nineLuckyDialog.dismiss();

                }else {
                    mRotatePan.setCanstart(false);

                }

            }
        });

        mRotatePan.setOnStartclickListener(new LuckyView.OnStartclickListener() {

            @Override
            public void onStart() {

                // While a spin is pending, the dialog cannot be dismissed; onLuckAnimationEnd or a
                // failed 368 request makes it cancelable again. setCanstart(false) blocks a second
                // start until the 368 response re-enables the wheel and starts the animation.
                if (System.currentTimeMillis()-turnTableClick>2000){
                    turnTableClick=System.currentTimeMillis();

                    if (mCurTimes>0){
                        nineLuckyDialog.setCancelable(false);
                        nineLuckyDialog.setCanceledOnTouchOutside(false);
                        mRotatePan.setCanstart(false);
                        getData(368,null);
                    }else {
                        if (mAddedTimes!=0){
                            ToastUtils.show(context,"剩余次数为0，请明天再来哦");
                            nineLuckyDialog.cancel();
                            nineLuckyDialog.dismiss();
                            return;
                        }
                        ToastUtils.show(context,"点击加号领取抽奖次数");
                    }
                }
            }
        });
        // Once the wheel stops, the dialog can be closed again and message 101 shows the prize.
        mRotatePan.setLuckAnimationEndListener(new LuckyView.OnLuckAnimationEndListener() {
            @Override
            public void onLuckAnimationEnd(int num, String award) {
                turntableDismiss=true;
                nineLuckyDialog.setCancelable(true);
                nineLuckyDialog.setCanceledOnTouchOutside(true);

                myHandler.sendEmptyMessage(101);

            }
        });
    }

    /**
     * Releases the spin lock after a failed 368 so the dialog can be closed and the wheel tried
     * again. Other request codes do nothing here.
     */
    private void restoreLuckyDialog(int msType) {
        if (msType == 368 && nineLuckyDialog != null) {
            nineLuckyDialog.setCancelable(true);
            nineLuckyDialog.setCanceledOnTouchOutside(true);
            mRotatePan.setCanstart(true);
        }
    }

    /**
     * turnTableClick is the timestamp behind the turntable's 2 s throttle, shared by the start and
     * plus taps.
     */
    private boolean turntableDismiss;
    private long turnTableClick;
    private int mTurnTableResultNum=-1;
    /**
     * Boost dialog for project 7. It shows projectTimes and projectIntervalMin, and its button
     * closes the dialog and plays a video through videoTask under the name "speed".
     */
    private void bubbleAccelerateDiaolg(HashMap map) {
        Display dis = getActivity().getWindowManager().getDefaultDisplay();
        int screenWidth;
        int screenHeight;
        screenWidth = dis.getWidth();
        screenHeight = dis.getHeight();
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.bubble_dialog_layout, null);
        TextView tv_rate = dialogView.findViewById(R.id.tv_rate);
        TextView tv_speed = dialogView.findViewById(R.id.tv_speed);
        mbubbleAlertDialog = new AlertDialog.Builder(getContext(), R.style.lead_theme).create();
        mbubbleAlertDialog.setCancelable(true);
        mbubbleAlertDialog.setCanceledOnTouchOutside(true);
        mbubbleAlertDialog.show();
        Window dialogWindow = mbubbleAlertDialog.getWindow();
        dialogWindow.setLayout((int) (0.9 * screenWidth), (int) (0.5 * screenHeight));
        dialogWindow.setContentView(dialogView);
        int projectTimes =(int)map.get("projectTimes");
        int projectIntervalMin=(int) map.get("projectIntervalMin");
        tv_rate.setText( "观看视频可获得"  +projectTimes +"倍在线奖励加速");
        tv_speed.setText("加速" +projectIntervalMin+"秒");
       dialogView.findViewById(R.id.ll_speed).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               mbubbleAlertDialog.cancel();
               mbubbleAlertDialog.dismiss();
               videoTask(map,"speed");
           }
       });
    }

    /**
     * Remaining plays are projectDayLimit - projectAwardTimes, so 10 and 3 show 7.
     */
    private void bubbleAFreeDiaolg(String projectName,  int billValue,int billID,int videoFrom, int projectTaskID,String detailsID,HashMap map) {
        Display dis = getActivity().getWindowManager().getDefaultDisplay();
        int screenWidth;
        int screenHeight;
        screenWidth = dis.getWidth();
        screenHeight = dis.getHeight();
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.bubble_free_dialog_layout, null);
        mFreeAlertDialog = new AlertDialog.Builder(getContext(), R.style.lead_theme).create();
        mFreeAlertDialog.setCancelable(true);
        mFreeAlertDialog.setCanceledOnTouchOutside(true);
        mFreeAlertDialog.show();
        TextView tv_video_times = dialogView.findViewById(R.id.tv_video_times);
        TextView tv_award = dialogView.findViewById(R.id.tv_award);
        tv_award.setText("+"+billValue);
        int limitTimes = (int) map.get("projectDayLimit");
        int awardTimes = (int) map.get("projectAwardTimes");
        tv_video_times.setText("每天0点重置视频次数（剩余" + (limitTimes - awardTimes ) + "次）");
        Window dialogWindow = mFreeAlertDialog.getWindow();
        dialogWindow.setLayout((int) (0.9 * screenWidth), (int) (0.5 * screenHeight));
        dialogWindow.setContentView(dialogView);
        // Closes the dialog and plays a video through videoTask, which applies the daily limit and
        // cooldown.
        dialogView.findViewById(R.id.ll_video_paopao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mFreeAlertDialog.cancel();
                mFreeAlertDialog.dismiss();
                ToastUtils.show(context,"视频加载中...");
                videoTask(map,projectName);
            }
        });
    }

    /**
     * Shows a spin prize. prizeID picks one of nine images and titles at prizeID minus 1, so it
     * must be 1 to 9. logType 2 is cash in hundredths, so 250 shows "+2.5"; logType 3 shows the
     * title; anything else shows "+" and the value. OK on a logType 3 prize starts a SpeedTime of
     * logValue seconds if none runs. A banner ad loads into this dialog.
     */
    private void bubbleTurntableAwardDialog(int prizeID, int logID,int logType,int vedioID, String detail,int videoFrom, String turntable,int logValue) {
        String[] title={"小量泡泡","中量泡泡","大量泡泡","海量泡泡","奖励5倍","奖励10倍","100倍加速卡","现金红包",""};

        Display dis = getActivity().getWindowManager().getDefaultDisplay();
        int screenWidth;
        int screenHeight;
        screenWidth = dis.getWidth();
        screenHeight = dis.getHeight();
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.bubble_award_layout, null);
        ImageView iv_award = dialogView.findViewById(R.id.iv_award);
        TextView tv_award_title = dialogView.findViewById(R.id.tv_award);

        int[] award = {R.drawable.anim_s, R.drawable.anim_m, R.drawable.anim_l,R.drawable.anim_ss,R.drawable.anim_f,R.drawable.anim_t,R.drawable.anim_h,R.drawable.anim_red_bg,R.drawable.anim_go};

        iv_award.setImageResource(award[prizeID-1]);
        if (logType==2){
            tv_award_title.setText("+"+logValue/100f+"现金红包");

        }else if (logType==3){
            tv_award_title.setText(title[prizeID-1]);

        }else {
            tv_award_title.setText("+"+logValue);

        }
        mTTAwardAlertDialog = new AlertDialog.Builder(getContext(), R.style.lead_theme).create();
        mTTAwardAlertDialog.setCancelable(true);
        mTTAwardAlertDialog.setCanceledOnTouchOutside(true);
        mTTAwardAlertDialog.show();
        Window dialogWindow = mTTAwardAlertDialog.getWindow();
        dialogWindow.setLayout((int) (0.9 * screenWidth), (int) (0.8 * screenHeight));
        dialogWindow.setContentView(dialogView);
        mExpress_container = (LinearLayout) dialogView.findViewById(R.id.ll_express_container);
        loadExpressAd("945164829", 300,130);
        dialogView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTTAwardAlertDialog.cancel();
                mTTAwardAlertDialog.dismiss();
                if (logType==3&&mTime==null){
                    mTime = new SpeedTime(logValue*1000, 1000);
                    mTime.start();

                }
            }
        });
    }

    /**
     * Shows the spins added by the plus video, with a banner below.
     */
    private void bubbleTurntableAwardDialog(int logValue) {
        Display dis = getActivity().getWindowManager().getDefaultDisplay();
        int screenWidth;
        int screenHeight;

        screenWidth = dis.getWidth();
        screenHeight = dis.getHeight();
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.bubble_award_layout, null);
        ImageView iv_award = dialogView.findViewById(R.id.iv_award);
        TextView tv_award = dialogView.findViewById(R.id.tv_award);
        tv_award.setText("抽奖机会+"+logValue);
        mTTAwardAlertDialog = new AlertDialog.Builder(getContext(), R.style.lead_theme).create();
        mTTAwardAlertDialog.setCancelable(true);
        mTTAwardAlertDialog.setCanceledOnTouchOutside(true);
        mTTAwardAlertDialog.show();
        Window dialogWindow = mTTAwardAlertDialog.getWindow();
        dialogWindow.setLayout((int) (0.9 * screenWidth), (int) (0.8 * screenHeight));
        dialogWindow.setContentView(dialogView);
        mExpress_container = (LinearLayout) dialogView.findViewById(R.id.ll_express_container);
        loadExpressAd("945164829", 300,130);
        dialogView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTTAwardAlertDialog.cancel();
                mTTAwardAlertDialog.dismiss();

            }
        });
    }

    /**
     * Shows a prize that has to be claimed through a turntable video. Tapping ll_award passes
     * logID and vedioID to videoTurntable.
     */
    private void bubbleTurntableAwardVideoDialog(int prizeID, int logID,int logType,int vedioID, String detail,int videoFrom, String turntable,int logValue) {
        int[] award = {R.drawable.anim_s, R.drawable.anim_m, R.drawable.anim_l,R.drawable.anim_ss,R.drawable.anim_f,R.drawable.anim_t,R.drawable.anim_h,R.drawable.anim_red_bg,R.drawable.anim_go};
        String[] title={"小量泡泡","中量泡泡","大量泡泡","海量泡泡","下次奖励5倍","下次奖励10倍","100倍加速卡","现金红包",""};
        Display dis = getActivity().getWindowManager().getDefaultDisplay();
        int screenWidth;
        int screenHeight;

        screenWidth = dis.getWidth();
        screenHeight = dis.getHeight();
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.bubble_award_video_layout, null);
        ImageView iv_award = dialogView.findViewById(R.id.iv_award);
        TextView tv_award_title = dialogView.findViewById(R.id.tv_award);
        // Cash prizes (logType 2) show the amount in hundredths; others show the title.
        tv_award_title.setText(title[prizeID-1]);
        if (logType==2){
            tv_award_title.setText("+"+logValue/100f+"现金红包");

        }else {
            tv_award_title.setText(title[prizeID-1]);
        }


        iv_award.setImageResource(award[prizeID-1]);
        mTTAwardAlertDialog = new AlertDialog.Builder(getContext(), R.style.lead_theme).create();
        mTTAwardAlertDialog.setCancelable(true);
        mTTAwardAlertDialog.setCanceledOnTouchOutside(true);
        mTTAwardAlertDialog.show();
        Window dialogWindow = mTTAwardAlertDialog.getWindow();
        dialogWindow.setLayout((int) (0.9 * screenWidth), (int) (0.5 * screenHeight));
        dialogWindow.setContentView(dialogView);
        LinearLayout ll_award = dialogView.findViewById(R.id.ll_award);
        ll_award.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTTAwardAlertDialog.cancel();
                mTTAwardAlertDialog.dismiss();
                ToastUtils.show(context, "视频加载中...");
                videoTurntable(videoFrom,detail,logID,vedioID,"turntable",null);
            }
        });
    }

   private void bubbleSpreadDiaolg() {
      Display dis = getActivity().getWindowManager().getDefaultDisplay();
        int screenWidth;
        int screenHeight;
        screenWidth = dis.getWidth();
        screenHeight = dis.getHeight();
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.bubble_spread_dialog_layout, null);
        mSpreadAlertdialog = new AlertDialog.Builder(getContext(), R.style.lead_theme).create();
        mSpreadAlertdialog.setCancelable(true);
        mSpreadAlertdialog.setCanceledOnTouchOutside(true);
        mFreeAlertDialog.show();
        Window dialogWindow = mFreeAlertDialog.getWindow();
        dialogWindow.setLayout((int) (0.9 * screenWidth), (int) (0.8 * screenHeight));
        dialogWindow.setContentView(dialogView);

    }

    /**
     * Rules dialog from a static layout, 90% wide and 45% high.
     */
    private void bubbleRulerDiaolg() {
        Display dis = getActivity().getWindowManager().getDefaultDisplay();
        int screenWidth;
        int screenHeight;
        screenWidth = dis.getWidth();
        screenHeight = dis.getHeight();
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.bubble_ruler_dialog_layout, null);
        mSpreadAlertdialog = new AlertDialog.Builder(getContext(), R.style.lead_theme).create();
        mSpreadAlertdialog.setCancelable(true);
        mSpreadAlertdialog.setCanceledOnTouchOutside(true);
        mSpreadAlertdialog.show();
        Window dialogWindow = mSpreadAlertdialog.getWindow();
        dialogWindow.setLayout((int) (0.9 * screenWidth), (int) (0.45 * screenHeight));
        dialogWindow.setContentView(dialogView);

    }


    /**
     * Claim dialog. tv_receive claims at once with 370, the bill ID and zeros for the rest;
     * ll_video_receive plays a video through videoTask, which claims after the video. Only four
     * award-type names change the button label; others keep the layout text.
     */
    private void bubbleOnlineDiaolg(String projectName,  int billValue,int billID,int videoFrom, int projectTaskID,String detailsID,HashMap map,String AwardType) {
        Display dis = getActivity().getWindowManager().getDefaultDisplay();
        int screenWidth;
        int screenHeight;
        screenWidth = dis.getWidth();
        screenHeight = dis.getHeight();
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.bubble_online_dialog_layout, null);
        mSpreadAlertdialog = new AlertDialog.Builder(getContext(), R.style.lead_theme).create();
        mSpreadAlertdialog.setCancelable(true);
        mSpreadAlertdialog.setCanceledOnTouchOutside(true);
        TextView textView2 = (TextView)dialogView.findViewById(R.id.tv_bubble_count);
        textView2.setText("+"+billValue);
        TextView textView4 = (TextView)dialogView.findViewById(R.id.tv_title);
        textView4.setText(projectName);
        mSpreadAlertdialog.show();
        Window dialogWindow = mSpreadAlertdialog.getWindow();
        dialogWindow.setLayout((int) (0.9 * screenWidth), (int) (0.5 * screenHeight));
        dialogWindow.setContentView(dialogView);
        TextView tv_btn=dialogView.findViewById(R.id.tv_btn);
        if (AwardType.equalsIgnoreCase("福利礼包")||AwardType.equalsIgnoreCase("赚钱奖励")){
            tv_btn.setText("看视频翻5倍");
        }else if (AwardType.equalsIgnoreCase("快赚奖励")||AwardType.equalsIgnoreCase("手游奖励")){
            tv_btn.setText("看视频翻5倍");
        }
        ((TextView)dialogView.findViewById(R.id.tv_receive)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.show(context, "正在领取中...");
                HashMap<String,Object> map=new HashMap<>();
                map.put("app_billID",billID);
                map.put("app_projectTaskID",0);
                map.put("app_videoFrom",0);
                map.put("app_detailsID",0);
                getData(370,map);
                mSpreadAlertdialog.cancel();
                mSpreadAlertdialog.dismiss();
            }
        });
       ((LinearLayout)dialogView.findViewById(R.id.ll_video_receive)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSpreadAlertdialog.cancel();
                mSpreadAlertdialog.dismiss();
                ToastUtils.show(context, "视频加载中...");
                videoTask(map,projectName);
            }
        });


    }
    /**
     * Same dialog, but the label uses the project's projectTimes as the multiplier: 3
     * shows "看视频翻3倍".
     */
    private void bubbleOnlineDiaolg(String projectName,  int billValue,int billID,int videoFrom, int projectTaskID,String detailsID,HashMap map ,String AwardType, int projectTimes) {
        Display dis = getActivity().getWindowManager().getDefaultDisplay();
        int screenWidth;
        int screenHeight;
        screenWidth = dis.getWidth();
        screenHeight = dis.getHeight();
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.bubble_online_dialog_layout, null);
        mSpreadAlertdialog = new AlertDialog.Builder(getContext(), R.style.lead_theme).create();
        mSpreadAlertdialog.setCancelable(true);
        mSpreadAlertdialog.setCanceledOnTouchOutside(true);
        TextView textView2 = (TextView)dialogView.findViewById(R.id.tv_bubble_count);
        textView2.setText("+"+billValue);
        TextView textView4 = (TextView)dialogView.findViewById(R.id.tv_title);
        textView4.setText(projectName);
        mSpreadAlertdialog.show();
        Window dialogWindow = mSpreadAlertdialog.getWindow();
        dialogWindow.setLayout((int) (0.9 * screenWidth), (int) (0.5 * screenHeight));
        dialogWindow.setContentView(dialogView);
        TextView tv_btn=dialogView.findViewById(R.id.tv_btn);
        if (AwardType.equalsIgnoreCase("福利礼包")||AwardType.equalsIgnoreCase("赚钱奖励")){
            tv_btn.setText("看视频翻"+projectTimes+"倍");
        }else if (AwardType.equalsIgnoreCase("快赚奖励")||AwardType.equalsIgnoreCase("手游奖励")){
            tv_btn.setText("看视频翻"+projectTimes+"倍");
        }
        ((TextView)dialogView.findViewById(R.id.tv_receive)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.show(context, "正在领取中...");
                HashMap<String,Object> map=new HashMap<>();
                map.put("app_billID",billID);
                map.put("app_projectTaskID",0);
                map.put("app_videoFrom",0);
                map.put("app_detailsID",0);
                getData(370,map);
                mSpreadAlertdialog.cancel();
                mSpreadAlertdialog.dismiss();
            }
        });
       ((LinearLayout)dialogView.findViewById(R.id.ll_video_receive)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSpreadAlertdialog.cancel();
                mSpreadAlertdialog.dismiss();
                ToastUtils.show(context, "视频加载中...");
                videoTask(map,projectName);
            }
        });

    }

    /**
     * Result after a claim: shows the award and loads a banner into this dialog. The container is
     * assigned before the load so the render lands here.
     */
    private void bubbleOnlineDiaolg(int award) {
        Display dis = getActivity().getWindowManager().getDefaultDisplay();
        int screenWidth;
        int screenHeight;
        screenWidth = dis.getWidth();
        screenHeight = dis.getHeight();
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.bubble_video_result_dialog_layout, null);
        mSpreadAlertdialog = new AlertDialog.Builder(getContext(), R.style.lead_theme).create();
        mSpreadAlertdialog.setCancelable(true);
        mSpreadAlertdialog.setCanceledOnTouchOutside(true);
        TextView textView2 = (TextView)dialogView.findViewById(R.id.tv_bubble_count);
        mExpress_container = (LinearLayout) dialogView.findViewById(R.id.ll_express_container);
        textView2.setText("+"+award);

        ((TextView)dialogView.findViewById(R.id.tv_sure)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSpreadAlertdialog.cancel();
                mSpreadAlertdialog.dismiss();

            }
        });
        mSpreadAlertdialog.show();
        Window dialogWindow = mSpreadAlertdialog.getWindow();
        dialogWindow.setLayout((int) (0.9 * screenWidth), (int) (0.8 * screenHeight));
        dialogWindow.setContentView(dialogView);
        loadExpressAd("945164829", 300,130);
    }

    /**
     * Opens the release build of the mini program userName at path.
     */
    private void weCheatMethod(String userName, String path) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }


    /**
     * Layout inflated for this fragment.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.home_content2;
    }

    @Override
    protected void initView() {


    }

    /**
     * position indexes the area list from the 113 reply, with the same type routing as
     * limitActives except type 10.
     */
    @Override
    public void onBannerClick(int position, View view) {


        if (mApp_return_data_area.size() > 0) {
            HashMap hashMap1 = (HashMap) mApp_return_data_area.get(position);
            int types = (int) hashMap1.get("types");
            switch (types) {
                case 0:
                    StartTaskUtils.outLink(hashMap1, context);
                    break;
                case 1:
                    StartTaskUtils.inSideLink(hashMap1, context);
                    break;
                case 2:
                    StartTaskUtils.numberGame(getActivity(), "jc");
                    break;
                case 3:
                    StartTaskUtils.startFastEarnTask((HashMap) hashMap1.get("data"), context);
                    break;
                case 5:
                    StartTaskUtils.startUnionTask((HashMap) hashMap1.get("data"), context);
                    break;
                default:

                    break;
            }
        }
    }


    /**
     * The positive button only closes the dialog; the negative one opens the binding screen.
     */
    private void hintDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setMessage("请先绑定你的手机号码然后竞猜！");
        builder.setPositiveButton("取消", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(android.content.DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("去绑定", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(android.content.DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(context, BindMobileSetPsdActivity.class);
                context.startActivity(intent);
            }
        });

        builder.create().show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Replaces the context field with the attached activity.
     */
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Releases the banner ad, cancels the countdown timers and drops pending refresh (103), redraw
     * (108) and logout (5) messages. Other queued messages are left in place.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
        if (mGiftTime != null) {
            mGiftTime.cancel();
            mGiftTime = null;
        }
        if (mTime != null) {
            mTime.cancel();
            mTime = null;
        }
        if (mTTAd != null) {
            mTTAd.destroy();
        }
        if (myHandler != null) {
            myHandler.removeMessages(103);
            myHandler.removeMessages(108);
            myHandler.removeMessages(5);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Countdown to the gift. Each tick shows the time left minus one second in DateUtil's format.
     * Finish shows the claim label, clears the field so setBubbleData can start the next
     * countdown, and reloads 113.
     */
    private class GiftTime extends CountDownTimer {


        public GiftTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }


        @Override
        public void onTick(long millisUntilFinished) {
            String countMinTime = DateUtil.getCountMinTime(millisUntilFinished-1000);
            mTv_gift_count.setText(""+countMinTime);
        }

        @Override
        public void onFinish() {
            mTv_gift_count.setText("领奖");
            mGiftTime=null;
              getData(113,null);
        }
    }

    /**
     * Grows the online count once per second: normally by 1, so 40 shows 41, 42 and on; in speed
     * mode by 100, so 40 shows 140. Finish resets the title and clears the field so a later redraw
     * can start a new one.
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override

        public void onTick(long millisUntilFinished) {


            if (speedBubble){
                mTv_online_num.setText("+"+(bubbleCountDown+=100));
                mTv_online_title.setText("在线奖励(加速中)");
            }else {
                mTv_online_num.setText("+"+bubbleCountDown++);
            }
        }

        @Override
        public void onFinish() {//计时完毕时触发
           mTv_online_title.setText("在线奖励");
           speedBubble=false;
           mTimeCount=null;

        }
    }
    /**
     * Keeps speedBubble true while it runs and false when it ends, so TimeCount adds 100 per tick
     * during a boost prize. setBubbleData also writes speedBubble on each redraw. Finish clears
     * the field so another prize can start a new timer.
     */
    private class SpeedTime extends CountDownTimer {



        public SpeedTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }


        @Override
        public void onTick(long millisUntilFinished) {

            if (millisUntilFinished==0){
                speedBubble=false;

            }else {
                speedBubble = true;
            }
        }

        @Override
        public void onFinish() {
            speedBubble=false;
            mTime=null;

        }
    }

}
