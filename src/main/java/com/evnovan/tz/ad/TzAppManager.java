/*
 * Connects a coin-reward task service to ad loading and event reporting for one task type.
 * getAppAd runs on a new thread: it fetches the task list, picks submittable tasks, reports their
 * coin value, resolves an ad position and loads ads through one shared ADDownLoad. The loaded list
 * is handed back through a Handler. submitBatchTask, also on its own thread, submits tasks from
 * the list cached by the last successful fetch, so a getAppAd fetch must succeed first. The
 * submit* event methods tag each report with the task type and the position id from the most
 * recent ad load.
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
import com.tencent.ep.shanhuad.adpublic.adbuilder.ADDownLoad;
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

public class TzAppManager {
    private Context mContext;
    /**
     * Replaced as a whole only when getTaskCoin succeeds, so a failed fetch leaves the previous
     * list in place. Both worker threads read it, hence volatile.
     */
    private volatile ArrayList<CoinTaskType> mCoinTasks;
    /**
     * Created without a Looper argument, so it binds to the looper of the thread that runs the
     * constructor, and onAdLoaded is delivered on that thread.
     */
    private Handler mHandler;
    private AdManagerImpl adManager;
    private CoinManager mCoinManager;
    /**
     * Created lazily by getRegisterViewForInteraction and reused for every later load.
     */
    private ADDownLoad mADDownLoad;
    /**
     * Used as the coin task type filter, as the AdConfig scene and as the task tag in event
     * reports.
     */
    private int mTaskType;//任务类型
    /**
     * Decimal string of the last resolved position id; it stays null until getdownloadAd first
     * runs, and submit* events sent before then carry null.
     */
    private String mPosId;
    public static int TZ_DOWNLOAD_SCENE_SH = 103;
    public static int TZ_DOWNLOAD_SCENE_GDT = 134;

    public TzAppManager(Context mContext, int taskType) {
        this.mContext = mContext;
        this.mTaskType = taskType;
        // A zero or negative type falls back to 103, e.g. new TzAppManager(ctx, 0) works with type
        // 103.
        if (mTaskType <= 0) {
            mTaskType = TZ_DOWNLOAD_SCENE_SH;
        }
        adManager = new AdManagerImpl();
        mCoinManager = ManagerCreator.getManager(CoinManager.class);
        mHandler = new Handler();
    }

    public void getAppAd(String accountid, String login_key, final TzAdInfoListener mTzAdInfoListener) {
        new Thread() {
            @Override
            public void run() {
                try {
                    if (mContext == null) {
                        if (mTzAdInfoListener != null)
                            mTzAdInfoListener.onRuntimeError("Context is Null");
                        return;
                    }
                    // A failed fetch is reported but does not stop the run. The scan below uses
                    // whatever list an earlier fetch cached, and the ad request still goes out.
                    int taskError = getTaskCoin(accountid, login_key);
                    if (taskError != 0) {
                        if (mTzAdInfoListener != null)
                            mTzAdInfoListener.onTaskError(taskError, "GetTask Error");
                        TzLogUtil.log("TzAppManager TaskError : " + taskError);
                    }
                    List<CoinTask> coinTaskList = new ArrayList<>();
                    int coin_num = 0;
                    if (mCoinTasks != null && mCoinTasks.size() > 0) {
                        for (CoinTaskType mCoinTaskType : mCoinTasks) {
                            if (mCoinTaskType == null) continue;
                            if (mCoinTaskType.task_type == mTaskType) {
                                if (mCoinTaskType.coinTasks != null && mCoinTaskType.coinTasks.size() > 0) {
                                    for (CoinTask mCoinTask : mCoinTaskType.coinTasks) {
                                        // coin_num comes from the first non-null task with a
                                        // positive coin count, whatever its status. For tasks
                                        // [coin 10/status 0, coin 20/status 1], coin_num is 10
                                        // while the list holds the second task.
                                        if (coin_num <= 0 && mCoinTask != null)
                                            coin_num = mCoinTask.coin_num;
                                        if (mCoinTask == null) continue;
                                        //任务可用状态，可提交
                                        if (mCoinTask.task_status == 1) {
                                            coinTaskList.add(mCoinTask);
                                            // Stop after the first usable task, so each matching
                                            // type entry adds at most one task.
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        if (mTzAdInfoListener != null)
                            mTzAdInfoListener.onTaskError(0, "Tasks result is null");
                    }
                    // When no list is cached, this fires too, so the listener gets two onTaskError
                    // calls. Either way the flow continues, onTaskCoinNumber may receive 0 and ads
                    // are still requested.
                    if (coinTaskList == null || coinTaskList.size() <= 0) {
                        if (mTzAdInfoListener != null)
                            mTzAdInfoListener.onTaskError(0, "Tasks no item for use");
                    }
                    if (mTzAdInfoListener != null)
                        mTzAdInfoListener.onTaskCoinNumber(coin_num);
                    if (TzConstant.channel == null || TzConstant.channel.trim().length() <= 0)
                        TzConstant.channel = ToolUtil.getPackageName(mContext);
                    Bundle bundle = new Bundle();
                    // Asks for 5 ads on the configured channel; checkParam is given the fixed
                    // value 5000L.
                    bundle.putInt(AdConfig.AD_KEY.AD_NUM.name(), 5);
                    bundle.putString(AdConfig.AD_KEY.AD_CHANNEL_NO.name(), TzConstant.channel);
                    AdRequestData request = AdConfigManager.getSimplePositionAdConfig(AdConfigManager.checkParam(new AdConfig(mTaskType, bundle), 5000L));
                    if (request != null) {
                        // Runs on this worker thread. Only onAdLoaded is reposted through
                        // mHandler, and the other callbacks are forwarded directly from the ad
                        // SDK.
                        getdownloadAd(request.positionId, request.positionFormatTypes, mTzAdInfoListener);
                    } else {
                        if (mTzAdInfoListener != null)
                            mTzAdInfoListener.onAdRequestDataError("AdRequestData is Null");
                    }
                } catch (Exception e) {
                    // Exceptions without a message are reported by their toString().
                    if (mTzAdInfoListener != null && e != null)
                        mTzAdInfoListener.onRuntimeError(e.getMessage() != null ? e.getMessage() : e.toString());
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 获取可用的任务信息
     */
    private synchronized int getTaskCoin(String accountid, String login_key) throws Exception {
        // Synchronized on the manager, the same lock submitBatchTask holds, so the cached list is
        // never swapped while a submit is scanning it. A blank account id falls back to the device
        // unique id, and only mTaskType is requested. Returns the service code, where 0 means
        // success; only on 0 is the cached list replaced.
        CoinRequestInfo coinRequestInfo = new CoinRequestInfo();
        if (accountid == null || accountid.trim().length() <= 0)
            accountid = ToolUtil.getDeviceUniqueId(mContext);
        coinRequestInfo.accountId = accountid;
        coinRequestInfo.loginKey = login_key;
        ArrayList<CoinTaskType> coinTaskList = new ArrayList<>();
        Coin coin = new Coin();
        ArrayList<Integer> coinTypes = new ArrayList<>();
        coinTypes.add(mTaskType);
        int code = mCoinManager.GetTasks(coinRequestInfo, coinTypes, coin, coinTaskList);
        if (code != 0) return code;
        mCoinTasks = coinTaskList;
        return code;
    }

    public ADDownLoad getRegisterViewForInteraction() {
        // Not synchronized; in this class it is called from the getAppAd worker thread.
        if (mADDownLoad == null) mADDownLoad = new ADDownLoad();
        return mADDownLoad;
    }

    private void getdownloadAd(int positionId, List<Integer> type_list, final TzAdInfoListener mTzAdInfoListener) {
        try {
            // Set before the context check, so the position id updates even when no load follows.
            mPosId = positionId + "";
            if (mContext == null) {
                if (mTzAdInfoListener != null) mTzAdInfoListener.onRuntimeError("Context is Null");
                return;
            }
            final List<AdID> adIds = new ArrayList<>();
            // A single AdID built from the resolved position id with the fixed arguments 968 and
            // 300.
            adIds.add(new AdID(positionId, null, 968, 300));
            getRegisterViewForInteraction().load(mContext, new AdInfoListener() {
                @Override
                public void onAdLoaded(List<AdMetaInfo> list) {
                    // Routed through the Handler so the caller's onAdLoaded runs on the
                    // constructing thread.
                    postAdList(list, mTzAdInfoListener);
                }

                @Override
                public void onAdError(ADError adError) {
                    if (mTzAdInfoListener != null) mTzAdInfoListener.onAdError(adError);
                }

                @Override
                public void onGDTEventStatusChanged(int gdtEventName) {
                    if (mTzAdInfoListener != null) mTzAdInfoListener.onGDTEventStatusChanged(gdtEventName);
                }

                @Override
                public void onAdClick(NativeUnifiedADData nativeUnifiedADData) {
                    if (mTzAdInfoListener != null) mTzAdInfoListener.onAdClick(nativeUnifiedADData);
                }

                @Override
                public void onAdShow() {
                    if (mTzAdInfoListener != null) mTzAdInfoListener.onAdShow();
                }
            }, adIds);
        } catch (Exception e) {
            if (mTzAdInfoListener != null && e != null)
                mTzAdInfoListener.onRuntimeError(e.getMessage() != null ? e.getMessage() : e.toString());
            e.printStackTrace();
        }
    }

    /**
     * 将广告信息回传到外部UI
     */
    private void postAdList(final List<AdMetaInfo> adList, final TzAdInfoListener adInfoListener) {
        // mHandler is always set by the constructor, so the post happens. The list object is
        // passed along as received.
        if (mHandler != null) mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (adInfoListener != null) adInfoListener.onAdLoaded(adList);
            }
        });
    }

    /**
     * 提交任务
     */
    public void submitBatchTask(final String accountid, final String login_key, final TzSubmitTaskListener mTzSubmitTaskListener) {
        new Thread() {
            @Override
            public void run() {
                try {
                    // Works only from the cached task list and makes no fetch first, so a getAppAd
                    // fetch must have succeeded or the listener gets onTaskNoItems.
                    CoinRequestInfo coinRequestInfo = new CoinRequestInfo();
                    String accountId = accountid;
                    // Same blank-id fallback as getTaskCoin, so both calls resolve to the same
                    // account.
                    if (accountId == null || accountId.trim().length() <= 0)
                        accountId = ToolUtil.getDeviceUniqueId(mContext);
                    coinRequestInfo.accountId = accountId;
                    coinRequestInfo.loginKey = login_key;
                    ArrayList<CoinTask> coinTaskList = new ArrayList<>();
                    // The lock is held for the scan, the submit and the refresh. A concurrent
                    // getTaskCoin from getAppAd waits, and the refresh here re-enters the same
                    // lock.
                    synchronized (TzAppManager.this) {
                    if (mCoinTasks != null && mCoinTasks.size() > 0) {
                        for (CoinTaskType mCoinTaskType : mCoinTasks) {
                            if (mCoinTaskType == null) continue;
                            if (mCoinTaskType.task_type == mTaskType) {
                                if (mCoinTaskType.coinTasks != null && mCoinTaskType.coinTasks.size() > 0) {
                                    for (CoinTask mCoinTask : mCoinTaskType.coinTasks) {
                                        if (mCoinTask == null) continue;
                                        //任务可用状态，可提交
                                        if (mCoinTask.task_status == 1) {
                                            coinTaskList.add(mCoinTask);
                                            // One task per matching type entry, the first with
                                            // status 1, as in getAppAd.
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        TzLogUtil.log("当前提交任务数量：" + coinTaskList.size());
                        if (coinTaskList.size() <= 0) {
                            if (mTzSubmitTaskListener != null) mTzSubmitTaskListener.onTaskNoItemToSubmit();
                            TzLogUtil.log("没有可提交的任务");
                        } else {
                            ArrayList<SubmitResultItem> submitResultItems = new ArrayList<>();
                            Coin coin = new Coin();
                            // Submits the chosen tasks in one batch with a fresh Coin and result
                            // list. The returned code alone decides success or error.
                            int code = mCoinManager.SubmitBatchTask(coinRequestInfo, coinTaskList, coin, submitResultItems);
                            if (submitResultItems != null) submitResultItems.size();
                            TzLogUtil.log("错误码：" + code);
                            if (code != 0) {
                                if (mTzSubmitTaskListener != null)
                                    mTzSubmitTaskListener.onTaskError(code, "SubmitTask Error");
                            } else {
                                // Success is reported before the refresh, so a refresh failure
                                // never reaches the listener.
                                if (mTzSubmitTaskListener != null) mTzSubmitTaskListener.onTaskSuccess();
                                /**提交成功重新刷新下任务列表**/
                                int taskError = getTaskCoin(accountid, login_key);
                                if (taskError != 0) {
                                    TzLogUtil.log("TzAppManager TaskError Refresh: " + taskError);
                                }

                            }
                        }
                    } else {
                        // Reached when no fetch has ever succeeded or the last successful one
                        // returned an empty list.
                        if (mTzSubmitTaskListener != null) mTzSubmitTaskListener.onTaskNoItems();
                        TzLogUtil.log("没有积分任务");
                    }
                    }
                } catch (Exception e) {
                    if (mTzSubmitTaskListener != null && e != null)
                        mTzSubmitTaskListener.onRuntimeError(e.getMessage() != null ? e.getMessage() : e.toString());
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 广告曝光
     */
    public void submitShow(AdMetaInfo adMetaInfo) {
        // A null ad is ignored silently, and any exception from reporting is printed and
        // swallowed, so callers never see a failure.
        if (adMetaInfo != null) {
            try {
                // Sends event "show" with mTaskType as a string and the last position id.
                ToolUtil.submitAdEvent(mContext, adMetaInfo, mTaskType + "", "show", mPosId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 广告点击
     */
    public void submitClick(AdMetaInfo adMetaInfo) {
        if (adMetaInfo != null) {
            try {
                // Same as submitShow but sends event "click".
                ToolUtil.submitAdEvent(mContext, adMetaInfo, mTaskType + "", "click", mPosId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 开始下载
     */
    public void submitStartDownload(AdMetaInfo adMetaInfo) {
        if (adMetaInfo != null) {
            try {
                // Same pattern with event "down_start", for the start of a download.
                ToolUtil.submitAdEvent(mContext, adMetaInfo, mTaskType + "", "down_start", mPosId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 下载完成
     */
    public void submitDownloadFinish(AdMetaInfo adMetaInfo) {
        if (adMetaInfo != null) {
            try {
                // Same pattern with event "down_succeed", sent when the download completes.
                ToolUtil.submitAdEvent(mContext, adMetaInfo, mTaskType + "", "down_succeed", mPosId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 安装完成
     */
    public void submitInstall(AdMetaInfo adMetaInfo) {
        if (adMetaInfo != null) {
            try {
                // Same pattern with event "install".
                ToolUtil.submitAdEvent(mContext, adMetaInfo, mTaskType + "", "install", mPosId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 激活
     */
    public void submitActive(AdMetaInfo adMetaInfo) {
        if (adMetaInfo != null) {
            try {
                // Same pattern with event "active".
                ToolUtil.submitAdEvent(mContext, adMetaInfo, mTaskType + "", "active", mPosId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void release() {
        // Releases only the AdManagerImpl made in the constructor. The ADDownLoad, the Handler and
        // any running worker threads are left as they are.
        if (adManager != null) adManager.release();
    }

}
