/*
 * Fetches the user's coin tasks for one scene type, reports the scene's coin reward, then loads
 * card ads for the position the coin SDK's config returns, and later submits finished tasks and ad
 * events. The public getCardAd runs on a worker thread: getTaskCoin refreshes the shared
 * mCoinTasks list, and the private getCardAd loads ads into the shared ADCard. postAdList hands
 * the loaded list back through mHandler. submitBatchTask reads the same mCoinTasks under the
 * instance lock, submits the open tasks and refetches the list on success. The submit* event
 * methods reuse mPosId, so they only carry a position once a load has run.
 */
package com.evnovan.tz.ad;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.evnovan.tz.listener.TzAdInfoListener;
import com.evnovan.tz.listener.TzSubmitTaskListener;
import com.evnovan.tz.util.ToolUtil;
import com.evnovan.tz.util.TzLogUtil;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.tencent.ep.shanhuad.adpublic.ADError;
import com.tencent.ep.shanhuad.adpublic.adbuilder.ADCard;
import com.tencent.ep.shanhuad.adpublic.adbuilder.AdInfoListener;
import com.tencent.ep.shanhuad.adpublic.models.AdID;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tmsdk.module.coin.AdConfig;
import com.tmsdk.module.coin.AdConfigManager;
import com.tmsdk.module.coin.AdManagerImpl;
import com.tmsdk.module.coin.AdRequestData;
import com.tmsdk.module.coin.Coin;
import com.tmsdk.module.coin.CoinManager;
import com.tmsdk.module.coin.CoinRequestInfo;
import com.tmsdk.module.coin.CoinTask;
import com.tmsdk.module.coin.CoinTaskType;
import com.tmsdk.module.coin.ManagerCreator;
import com.tmsdk.module.coin.SubmitResultItem;

import java.util.ArrayList;
import java.util.List;

public class TzCardManager {

    /**
     * Scene and task type for every request made here; the constructor copies it into mTaskType,
     * so changing this public static later only affects managers built after the change.
     */
    public static int TZ_CARD_SCENE_SH = 102;

    private Context mContext;
    private CoinManager mCoinManager;
    private Handler mHandler;
    private ADCard mADCard;
    /**
     * Position id of the latest card load, as text; it stays null until the private getCardAd
     * runs, so event reports sent before any load pass null.
     */
    private String mPosId;
    private int mTaskType;
    private AdManagerImpl adManager;
    /**
     * Task list from the latest successful GetTasks call. It is always replaced as a whole, and
     * volatile lets worker threads see the new list. It stays null until a fetch succeeds, and a
     * failed fetch keeps the previous list.
     */
    private volatile ArrayList<CoinTaskType> mCoinTasks;


    /**
     * new Handler() binds to the Looper of the calling thread, so construct this on a thread that
     * has one, normally the main thread; onAdLoaded is delivered there.
     */
    public TzCardManager(Context context) {
        mContext = context;
        mTaskType = TZ_CARD_SCENE_SH;
        adManager = new AdManagerImpl();
        mCoinManager = ManagerCreator.getManager(CoinManager.class);
        mHandler = new Handler();
    }

    /**
     * Everything runs on a new thread. A failed task fetch does not stop the flow: onTaskError is
     * reported and the ad request still goes ahead, using whatever mCoinTasks held before.
     */
    public void getCardAd(final String accountId, final String login_key, final TzAdInfoListener adInfoListener) {
        new Thread() {
            @Override
            public void run() {
                try {
                    if (mContext == null) {
                        if (adInfoListener != null) {
                            adInfoListener.onRuntimeError("Context is Null");
                        }
                        return;
                    }
                    int taskError = getTaskCoin(accountId, login_key);
                    if (taskError != 0) {
                        if (adInfoListener != null) {
                            adInfoListener.onTaskError(taskError, "GetTask Error");
                        }
                        TzLogUtil.log("TzAppManager TaskError : " + taskError);
                    }

                    // tasksCoinNum takes coin_num from the first non-null task that leaves it
                    // above 0, then keeps it. Example: tasks with coin_num 0, 20 and 30, none
                    // open, yield 20, because the 0 leaves it at 0 and the 30 is never taken.
                    int tasksCoinNum = 0;
                    ArrayList<CoinTask> coinTaskArrayList = new ArrayList<>();
                    if (mCoinTasks != null && mCoinTasks.size() > 0) {
                        for (CoinTaskType coinTaskType : mCoinTasks) {
                            if (coinTaskType != null && coinTaskType.task_type == mTaskType) {
                                if (coinTaskType.coinTasks != null && coinTaskType.coinTasks.size() > 0) {
                                    for (CoinTask coinTask : coinTaskType.coinTasks) {
                                        // Only the first task with task_status 1 in each matching
                                        // type is collected, and the break ends the scan of that
                                        // type, so coin_num of later tasks is never read.
                                        if (tasksCoinNum <= 0 && coinTask != null) {
                                            tasksCoinNum = coinTask.coin_num;
                                        }
                                        if (coinTask != null && coinTask.task_status == 1) {
                                            coinTaskArrayList.add(coinTask);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        if (adInfoListener != null) {
                            adInfoListener.onTaskError(0,"Tasks result is null");
                        }
                    }

                    if (coinTaskArrayList != null && coinTaskArrayList.size() > 0) {

                    } else {
                        if (adInfoListener != null) {
                            adInfoListener.onTaskError(0,"Tasks no item for use");
                        }
                    }
                    // Reached on every path that gets this far, with 0 when no matching task
                    // supplied a positive coin_num.
                    if (adInfoListener != null) {
                        adInfoListener.onTaskCoinNumber(tasksCoinNum);
                    }

                    // Falls back to the app's package name when no channel is set, and writes it
                    // back into the shared static so later requests and other classes reuse it.
                    if (TzConstant.channel == null || TzConstant.channel.trim().length() <= 0) {
                        TzConstant.channel = ToolUtil.getPackageName(mContext);
                    }

                    Bundle bundle = new Bundle();
                    bundle.putInt(AdConfig.AD_KEY.AD_NUM.name(), 5);//声明请求多少条，这个5表示5条
                    bundle.putString(AdConfig.AD_KEY.AD_CHANNEL_NO.name(), TzConstant.channel);
                    AdConfig config = new AdConfig(mTaskType, bundle);
                    AdConfig customConfig = AdConfigManager.checkParam(config, 1000 * 5);
                    AdRequestData adRequestData = AdConfigManager.getSimplePositionAdConfig(customConfig);
                    // When no request data comes back, no ad load is attempted and only
                    // onAdRequestDataError is reported.
                    if (adRequestData != null) {
                        getCardAd(adRequestData.positionId,adRequestData.positionFormatTypes, adInfoListener);
                    } else {
                        if (adInfoListener != null) {
                            adInfoListener.onAdRequestDataError("AdRequestData is Null");
                        }
                    }
                } catch (Exception e) {
                    if (adInfoListener != null && e != null) {
                        adInfoListener.onRuntimeError(e.getMessage() != null ? e.getMessage() : e.toString());
                    }
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Synchronized on this instance, so a fetch cannot interleave with submitBatchTask's
     * scan-and-submit block, which holds the same lock. It requests only mTaskType and returns the
     * GetTasks error code. Only a 0 result replaces mCoinTasks. A blank accountId falls back to
     * the device's unique id.
     */
    private synchronized int getTaskCoin(String accountId, String login_key) throws Exception {
        CoinRequestInfo info = new CoinRequestInfo();
        if (accountId == null || accountId.trim().length() <= 0) {
            accountId = ToolUtil.getDeviceUniqueId(mContext);
        }
        info.accountId = accountId;
        info.loginKey = login_key;

        ArrayList<CoinTaskType> coinTaskTypeList = new ArrayList<CoinTaskType>();
        Coin coin = new Coin();

        ArrayList<Integer> taskTypes = new ArrayList<Integer>();
        taskTypes.add(mTaskType);

        int error = mCoinManager.GetTasks(info, taskTypes, coin, coinTaskTypeList);
        if (error != 0) {
            return error;
        } else {
            mCoinTasks = coinTaskTypeList;
        }
        return error;
    }

    /**
     * Creates the ADCard on first use and returns that same instance afterwards, so the load below
     * and any caller registering views work on one card.
     */
    public ADCard getRegisterViewForInteraction() {
        if (mADCard == null) {
            mADCard = new ADCard();
        }
        return mADCard;
    }

    /**
     * Requests a single AdID for posId. The loaded list goes to the listener through postAdList on
     * mHandler's thread. Errors, show, click and status changes are forwarded directly, on
     * whatever thread the ad SDK calls back on.
     */
    private void getCardAd(final int posId,List<Integer> formatTypes, final TzAdInfoListener adInfoListener)  {
        try {
            // Recorded before the Context check, so event reports use this position even when the
            // load is then skipped; posId 12 is stored as "12".
            mPosId = posId + "";
            if (mContext == null) {
                if (adInfoListener != null) {
                    adInfoListener.onRuntimeError("Context is Null");
                }
                return;
            }
            List<AdID> adIds = new ArrayList<>();
            adIds.add(new AdID(posId, null, 968,300));
            getRegisterViewForInteraction().load(mContext, new AdInfoListener() {

                @Override
                public void onAdLoaded(List<AdMetaInfo> list) {
                    postAdList(list,adInfoListener);
                }

                @Override
                public void onAdError(ADError adError) {
                    if (adInfoListener != null) {
                        adInfoListener.onAdError(adError);
                    }
                }
                @Override
                public void onGDTEventStatusChanged(int state) {
                    if (adInfoListener != null) {
                        adInfoListener.onGDTEventStatusChanged(state);
                    }
                }

                @Override
                public void onAdClick(NativeUnifiedADData adData) {
                    if (adInfoListener != null) {
                        adInfoListener.onAdClick(adData);
                    }
                }

                @Override
                public void onAdShow() {
                    if (adInfoListener != null) {
                        adInfoListener.onAdShow();
                    }
                }
            }, adIds);
        } catch (Exception e) {
            if (adInfoListener != null && e != null) {
                adInfoListener.onRuntimeError(e.getMessage() != null ? e.getMessage() : e.toString());
            }
            e.printStackTrace();
        }
    }

    /**
     * Posts onAdLoaded to mHandler's thread so the listener can work with views there; the
     * constructor always sets mHandler, so the post always happens.
     */
    private void postAdList(final List<AdMetaInfo> list,final TzAdInfoListener adInfoListener) {
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                public void run() {
                    if (adInfoListener != null) {
                        adInfoListener.onAdLoaded(list);
                    }
                }
            });
        }
    }

    /**
     * Runs on a new thread and does the scan, submit and refresh while holding the instance lock.
     * From each matching type it submits the first task with task_status 1. It reports
     * onTaskNoItems when no task list is cached and onTaskNoItemToSubmit when none is open. On
     * success it calls onTaskSuccess, then refetches the tasks.
     */
    public void submitBatchTask(final String accountId, final String login_key, final TzSubmitTaskListener taskListener) {
        new Thread() {
            @Override
            public void run() {
                try {
                    CoinRequestInfo info = new CoinRequestInfo();
                    // Uses the same blank-id fallback as getTaskCoin, so the submit and the
                    // refresh below use the same account.
                    if (accountId != null && accountId.trim().length() > 0) {
                        info.accountId = accountId;
                    } else {
                        info.accountId = ToolUtil.getDeviceUniqueId(mContext);
                    }
                    info.loginKey = login_key;
                    ArrayList<CoinTask> mSubCoinTasks = new ArrayList<>();
                    synchronized (TzCardManager.this) {
                    if (mCoinTasks != null && mCoinTasks.size() > 0) {
                        for (CoinTaskType coinTaskType : mCoinTasks) {
                            if (coinTaskType != null && coinTaskType.task_type == mTaskType) {
                                if (coinTaskType.coinTasks != null && coinTaskType.coinTasks.size() > 0) {
                                    for (CoinTask coinTask : coinTaskType.coinTasks) {
                                        if (coinTask != null && coinTask.task_status == 1) {
                                            mSubCoinTasks.add(coinTask);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        TzLogUtil.log("当前提交任务数量："+mSubCoinTasks.size());
                        if (mSubCoinTasks == null || mSubCoinTasks.size() <= 0) {
                            if (taskListener != null) {
                                taskListener.onTaskNoItemToSubmit();
                            }
                            TzLogUtil.log("没有可提交的任务");
                            return;
                        }
                        ArrayList<SubmitResultItem> resultItems = new ArrayList<>();
                        Coin coin = new Coin();
                        // Called with the lock held, so a slow submit also holds back any
                        // concurrent getTaskCoin until it returns.
                        int error = mCoinManager.SubmitBatchTask(info, mSubCoinTasks, coin, resultItems);
                        if(resultItems!=null){
                            resultItems.size();
                        }
                        TzLogUtil.log("错误码："+error);
                        if (error != 0) {
                            if (taskListener != null) {
                                taskListener.onTaskError(error, "SubmitTask Error");
                            }
                        } else {
                            if (taskListener != null) {
                                taskListener.onTaskSuccess();
                            }
                            // Refetches so the cached list reflects the submitted task's new
                            // status. Java monitors are reentrant, so the synchronized getTaskCoin
                            // can run under the lock already held. A failed refresh is only logged
                            // and the old list stays.
                            int taskError = getTaskCoin(accountId, login_key);
                            if (taskError != 0) {
                                TzLogUtil.log("TzAppManager TaskError Refresh: " + taskError);
                            }
                        }

                    } else {
                        if (taskListener != null) {
                            taskListener.onTaskNoItems();
                        }
                        TzLogUtil.log("没有积分任务");
                    }
                    }
                } catch (Exception e) {
                    if (taskListener != null && e != null) {
                        taskListener.onRuntimeError(e.getMessage() != null ? e.getMessage() : e.toString());
                    }
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Reports a show event for this scene and the last loaded position. A null adMetaInfo is
     * ignored, and exceptions are only printed, so callers never see a failure.
     */
    public void submitShow(AdMetaInfo adMetaInfo) {
        if (adMetaInfo != null) {
            try {
                ToolUtil.submitAdEvent(mContext,adMetaInfo,mTaskType+"","show",mPosId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same reporting path as submitShow, with the event name click.
     */
    public void submitClick(AdMetaInfo adMetaInfo) {
        if (adMetaInfo != null) {
            try {
                ToolUtil.submitAdEvent(mContext,adMetaInfo,mTaskType+"","click",mPosId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same reporting path as submitShow, for the start of a download.
     */
    public void submitStartDownload(AdMetaInfo adMetaInfo) {
        if (adMetaInfo != null) {
            try {
                ToolUtil.submitAdEvent(mContext,adMetaInfo,mTaskType+"","down_start",mPosId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same reporting path as submitShow, for a finished download.
     */
    public void submitDownloadFinish(AdMetaInfo adMetaInfo) {
        if (adMetaInfo != null) {
            try {
                ToolUtil.submitAdEvent(mContext,adMetaInfo,mTaskType+"","down_succeed",mPosId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same reporting path as submitShow, for an install.
     */
    public void submitInstall(AdMetaInfo adMetaInfo) {
        if (adMetaInfo != null) {
            try {
                ToolUtil.submitAdEvent(mContext,adMetaInfo,mTaskType+"","install",mPosId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same reporting path as submitShow, for an activation.
     */
    public void submitActive(AdMetaInfo adMetaInfo) {
        if (adMetaInfo != null) {
            try {
                ToolUtil.submitAdEvent(mContext,adMetaInfo,mTaskType+"","active",mPosId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Releases only adManager; the ADCard, handler and cached task list are left as they are.
     */
    public void release() {
        if (adManager != null) {
            adManager.release();
        }
    }

}
