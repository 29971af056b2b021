/*
 * Wraps a coin-task service and a reward-video ad loader for one task type. getVideoAd works on a
 * background thread: getTaskCoin fetches the task list into mCoinTasks, the listener gets the coin
 * amount and task errors, then an ad position is resolved and gotRewardVedio loads the video and
 * forwards its callbacks. The submit* methods report ad events through ToolUtil with mTaskType and
 * the mPosId stored by the last load, so that id is null until a load has begun. submitBatchTask
 * submits tasks from mCoinTasks and re-fetches the list on success; it and getTaskCoin both lock
 * on the manager instance.
 */
package com.evnovan.tz.ad;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.evnovan.tz.listener.TzRewardVedioListener;
import com.evnovan.tz.listener.TzSubmitTaskListener;
import com.evnovan.tz.util.ToolUtil;
import com.evnovan.tz.util.TzLogUtil;
import com.tencent.ep.shanhuad.adpublic.ADError;
import com.tencent.ep.shanhuad.adpublic.adbuilder.RewardVideo;
import com.tencent.ep.shanhuad.adpublic.models.AdID;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tencent.qqpim.discovery.AdDisplayModel;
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

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * One instance serves one task type; mCoinTasks is read by the worker threads of getVideoAd and
 * submitBatchTask and is replaced whole, not edited in place.
 */
public class TzVideoManager {
    private Context mContext;
    /**
     * Used both to filter CoinTaskType entries by task_type and as the scene in AdConfig.
     */
    private int mTaskType;
    /**
     * Decimal text of the ad position id from the latest gotRewardVedio call, passed unchanged to
     * every event report.
     */
    private String mPosId;

    /**
     * Created once by getRegisterViewForInteraction, so submitShow and submitClick read the same
     * instance the last load used.
     */
    private RewardVideo mRewardVedio;
    /**
     * Holds the list from the last successful getTaskCoin; a failed fetch leaves the previous list
     * in place.
     */
    private volatile ArrayList<CoinTaskType> mCoinTasks;
    private AdManagerImpl adManager;
    private CoinManager mCoinManager;
    /**
     * Handler() binds to the constructing thread's Looper, so the constructor throws on a thread
     * without one, and loaded callbacks are posted to that thread.
     */
    private Handler mHandler;

    /**
     * Default scene used when the constructor gets a task type of zero or below.
     */
    public static int TZ_VIDEO_SCENE_SH = 104;
    public static int TZ_VIDEO_SCENE_GDT = 131;

    public TzVideoManager(Context pContext, int taskType) {
        mContext = pContext;
        mTaskType = taskType;
        // For example, a taskType of 0 or -1 becomes TZ_VIDEO_SCENE_SH.
        if (mTaskType <= 0) {
            mTaskType = TZ_VIDEO_SCENE_SH;
        }
        adManager = new AdManagerImpl();
        // Fetched eagerly here; getTaskCoin fetches again if this returned null.
        mCoinManager = ManagerCreator.getManager(CoinManager.class);
        mHandler = new Handler();
    }

    /**
     * Returns at once; the task and error callbacks arrive on the new worker thread, and only
     * loaded is posted to mHandler.
     */
    public void getVideoAd(final String accountId, final String login_key, final TzRewardVedioListener adInfoListener) {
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
                    // A non-zero code is reported but the flow goes on, using whatever mCoinTasks
                    // already holds, possibly from an earlier call.
                    int taskResult = getTaskCoin(accountId, login_key);
                    if (taskResult != 0) {
                        if (adInfoListener != null) {
                            adInfoListener.onTaskError(taskResult, "GetTask Error");
                        }
                        TzLogUtil.log("TzAppManager TaskError : " + taskResult);
                    }
                    ArrayList<CoinTask> coinTasks = new ArrayList<>();
                    int coin_num = 0;
                    // For each matching CoinTaskType, coin_num takes the coin_num of the first
                    // non-null task while it is still zero or below, and only the first task with
                    // task_status 1 is collected before the inner loop stops. Example: tasks
                    // [status 0, coin 10] then [status 1, coin 20] give coin_num 10 and collect
                    // the second task.
                    if (mCoinTasks != null && mCoinTasks.size() > 0) {
                        for (CoinTaskType item : mCoinTasks) {
                            if (item != null && item.task_type == mTaskType && item.coinTasks != null && item.coinTasks.size() > 0) {
                                for (CoinTask coinTask : item.coinTasks) {
                                    if (coin_num <= 0 && coinTask != null) {
                                        coin_num = coinTask.coin_num;
                                    }
                                    if (coinTask != null && coinTask.task_status == 1) {
                                        coinTasks.add(coinTask);
                                        break;
                                    }
                                }
                            }
                        }
                    } else {
                        if (adInfoListener != null) {
                            adInfoListener.onTaskError(0, "Tasks result is null");
                        }
                    }
                    // coinTasks is never null here; an empty list triggers this error but the ad
                    // request still proceeds.
                    if (coinTasks == null || coinTasks.size() <= 0) {
                        if (adInfoListener != null) {
                            adInfoListener.onTaskError(0, "Tasks no item for use");
                        }
                    }
                    // Sent even when zero, which is the case when no task matched.
                    if (adInfoListener != null) {
                        adInfoListener.onTaskCoinNumber(coin_num);
                    }
                    // The channel is a shared static, so a blank value is filled with the package
                    // name once and kept for later requests.
                    if (TzConstant.channel == null || TzConstant.channel.trim().length() <= 0) {
                        TzConstant.channel = ToolUtil.getPackageName(mContext);
                    }
                    Bundle bundle = new Bundle();
                    // Requests one ad; the config passes through checkParam before the position is
                    // resolved from it.
                    bundle.putInt(AdConfig.AD_KEY.AD_NUM.name(), 1);
                    bundle.putString(AdConfig.AD_KEY.AD_CHANNEL_NO.name(), TzConstant.channel);
                    AdConfig adConfig = new AdConfig(mTaskType, bundle);
                    adConfig = AdConfigManager.checkParam(adConfig, 5000L);
                    // A null result is reported through onAdRequestDataError and no ad is loaded.
                    AdRequestData adRequestData = AdConfigManager.getSimplePositionAdConfig(adConfig);
                    if (adRequestData != null) {
                        gotRewardVedio(adRequestData.positionId, adRequestData.positionFormatTypes, adInfoListener);
                    } else {
                        if (adInfoListener != null) {
                            adInfoListener.onAdRequestDataError("AdRequestData is Null");
                        }
                    }
                } catch (Exception e) {
                    // Any exception, including one thrown by getTaskCoin, gotRewardVedio setup or
                    // a listener callback, ends the worker and is reported through onRuntimeError.
                    if (adInfoListener != null) {
                        // An exception with a null message is reported by its toString().
                        if (e != null) {
                            adInfoListener.onRuntimeError(e.getMessage() != null ? e.getMessage() : e.toString());
                        }
                    }
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Synchronized on the instance, so a fetch never interleaves with submitBatchTask's pass over
     * mCoinTasks. A blank accountId is replaced by the device id, while login_key is sent as
     * given. Only mTaskType is requested. On a non-zero result that code is returned and
     * mCoinTasks keeps its old value; on zero the list passed to GetTasks replaces it.
     */
    private synchronized int getTaskCoin(String accountId, String login_key) throws Exception {
        CoinRequestInfo requestInfo = new CoinRequestInfo();
        if (accountId == null || accountId.trim().length() <= 0) {
            accountId = ToolUtil.getDeviceUniqueId(mContext);
        }
        requestInfo.accountId = accountId;
        requestInfo.loginKey = login_key;
        ArrayList<CoinTaskType> coinTasks = new ArrayList<>();
        Coin coin = new Coin();
        ArrayList<Integer> task_types = new ArrayList<>();
        task_types.add(mTaskType);
        // If this second fetch also returns null, the GetTasks call throws and the caller's catch
        // reports it.
        if (mCoinManager == null) {
            mCoinManager = ManagerCreator.getManager(CoinManager.class);
        }
        int result = mCoinManager.GetTasks(requestInfo, task_types, coin, coinTasks);
        if (result != 0) {
            return result;
        }
        mCoinTasks = coinTasks;
        return result;
    }

    /**
     * Lazily creates the single RewardVideo this manager uses and returns that same instance on
     * every later call, including the one from gotRewardVedio.
     */
    public RewardVideo getRegisterViewForInteraction() {
        if (mRewardVedio == null) {
            mRewardVedio = new RewardVideo();
        }
        return mRewardVedio;
    }

    /**
     * Runs on the getVideoAd worker thread. mPosId is set before the context check, so event
     * reports use the new position even when loading stops there.
     */
    private void gotRewardVedio(int posId, List<Integer> formats, final TzRewardVedioListener adInfoListener) {
        try {
            mPosId = "" + posId;
            if (mContext == null) {
                if (adInfoListener != null) {
                    adInfoListener.onRuntimeError("Context is Null");
                }
                return;
            }
            RewardVideo rewardVedio = getRegisterViewForInteraction();
            // Each callback is forwarded only when adInfoListener is non-null; all but loaded run
            // on whatever thread the ad SDK calls them from.
            rewardVedio.load(new RewardVideo.RVListener() {
                @Override
                public void loaded() {
                    postVedioLoaded(adInfoListener);
                }

                @Override
                public void onAdError(ADError error) {
                    if (adInfoListener != null) {
                        adInfoListener.onAdError(error);
                    }
                }

                @Override
                public void onVideoComplete() {
                    if (adInfoListener != null) {
                        adInfoListener.onVideoComplete();
                    }
                }

                @Override
                public void onVideoPlay() {
                    if (adInfoListener != null) {
                        adInfoListener.onVideoPlay();
                    }
                }

                @Override
                public void onClick() {
                    if (adInfoListener != null) {
                        adInfoListener.onClick();
                    }
                }

                @Override
                public void onClose() {
                    if (adInfoListener != null) {
                        adInfoListener.onClose();
                    }
                }
            }, mContext, new AdID(posId, null, 968, 300));
        } catch (Exception e) {
            if (adInfoListener != null) {
                if (e != null) {
                    adInfoListener.onRuntimeError(e.getMessage() != null ? e.getMessage() : e.toString());
                }
            }
            e.printStackTrace();
        }
    }

    /**
     * Posting moves loaded onto the Handler's thread instead of the thread the ad SDK used for the
     * callback.
     */
    private void postVedioLoaded(final TzRewardVedioListener adInfoListener) {
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (adInfoListener != null) {
                        adInfoListener.loaded();
                    }
                }
            });
        }
    }

    /**
     * With metaInfo the event goes through submitAdEvent. Without it, the package name and text2
     * are read by reflection from RewardVideo's private field wi when it holds an AdDisplayModel,
     * and "not" is sent for both otherwise; if no video was ever created nothing is reported. A
     * missing field throws NoSuchFieldException, which the catch only prints.
     */
    public void submitShow(AdMetaInfo metaInfo) {
        try {
            if (metaInfo != null) {
                ToolUtil.submitAdEvent(mContext, metaInfo, "" + mTaskType, "show", mPosId);
            } else {
                if (mRewardVedio != null) {
                    Field fieldWI = mRewardVedio.getClass().getDeclaredField("wi");
                    fieldWI.setAccessible(true);
                    Object fieldValue = fieldWI.get(mRewardVedio);
                    if (fieldValue != null && fieldValue instanceof AdDisplayModel) {
                        AdDisplayModel wi = (AdDisplayModel) fieldValue;
                        String packName = wi.packageName;
                        String downUrl = wi.text2;
                        ToolUtil.submitAdEventForVedio(mContext, packName, downUrl, "" + mTaskType, "show", mPosId);
                    } else {
                        ToolUtil.submitAdEventForVedio(mContext, "not", "not", "" + mTaskType, "show", mPosId);
                    }
                }
            }
        } catch (Exception e) {
            // Errors are printed and swallowed here and in every submit method, so callers get no
            // signal that a report failed.
            e.printStackTrace();
        }
    }

    /**
     * Same flow as submitShow, with the event name click.
     */
    public void submitClick(AdMetaInfo metaInfo) {
        try {
            if (metaInfo != null) {
                ToolUtil.submitAdEvent(mContext, metaInfo, "" + mTaskType, "click", mPosId);
            } else {
                if (mRewardVedio != null) {
                    Field fieldWI = mRewardVedio.getClass().getDeclaredField("wi");
                    fieldWI.setAccessible(true);
                    Object fieldValue = fieldWI.get(mRewardVedio);
                    if (fieldValue != null && fieldValue instanceof AdDisplayModel) {
                        AdDisplayModel wi = (AdDisplayModel) fieldValue;
                        String packName = wi.packageName;
                        String downUrl = wi.text2;
                        ToolUtil.submitAdEventForVedio(mContext, packName, downUrl, "" + mTaskType, "click", mPosId);
                    } else {
                        ToolUtil.submitAdEventForVedio(mContext, "not", "not", "" + mTaskType, "click", mPosId);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports only when metaInfo is given; unlike show and click there is no reflective fallback,
     * and the next three methods follow this same pattern with their own event names.
     */
    public void submitStartDownload(AdMetaInfo metaInfo) {
        try {
            if (metaInfo != null) {
                ToolUtil.submitAdEvent(mContext, metaInfo, "" + mTaskType, "down_start", mPosId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void submitDownloadFinish(AdMetaInfo metaInfo) {
        try {
            if (metaInfo != null) {
                ToolUtil.submitAdEvent(mContext, metaInfo, "" + mTaskType, "down_succeed", mPosId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void submitInstall(AdMetaInfo metaInfo) {
        try {
            if (metaInfo != null) {
                ToolUtil.submitAdEvent(mContext, metaInfo, "" + mTaskType, "install", mPosId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void submitActive(AdMetaInfo metaInfo) {
        try {
            if (metaInfo != null) {
                ToolUtil.submitAdEvent(mContext, metaInfo, "" + mTaskType, "active", mPosId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交当前任务类型中状态为 1 的任务*/
    public void submitBatchTask(final String accountId, final String login_key, final TzSubmitTaskListener taskListener) {
        // Work and every listener callback happen on this new thread. The submit request uses the
        // device id for a blank accountId, and the refresh after success passes the original
        // accountId, which getTaskCoin substitutes the same way.
        new Thread() {
            @Override
            public void run() {
                try {
                    CoinRequestInfo requestInfo = new CoinRequestInfo();
                    String reqAccountId = accountId;
                    if (reqAccountId == null || reqAccountId.trim().length() <= 0) {
                        reqAccountId = ToolUtil.getDeviceUniqueId(mContext);
                    }
                    requestInfo.accountId = reqAccountId;
                    requestInfo.loginKey = login_key;
                    ArrayList<CoinTask> requestTasks = new ArrayList<>();
                    // Holds the instance lock across selection, submit and refresh, so getTaskCoin
                    // from another thread waits; the nested call to the synchronized getTaskCoin
                    // re-enters the same lock.
                    synchronized (TzVideoManager.this) {
                    if (mCoinTasks != null && mCoinTasks.size() > 0) {
                        for (CoinTaskType item : mCoinTasks) {
                            if (item != null && item.task_type == mTaskType && item.coinTasks != null && item.coinTasks.size() > 0) {
                                for (CoinTask coinTask : item.coinTasks) {
                                    // As in getVideoAd, at most one task per matching CoinTaskType
                                    // is taken; two matching types that each have a status-1 task
                                    // submit two tasks.
                                    if (coinTask != null && coinTask.task_status == 1) {
                                        requestTasks.add(coinTask);
                                        break;
                                    }
                                }
                            }
                        }
                        TzLogUtil.log("当前提交任务数量：" + requestTasks.size());
                        // Tasks exist but none qualifies, reported as onTaskNoItemToSubmit,
                        // distinct from onTaskNoItems when the list is null or empty.
                        if (requestTasks.size() <= 0) {
                            if (taskListener != null) {
                                taskListener.onTaskNoItemToSubmit();
                            }
                            TzLogUtil.log("没有可提交的任务");
                            return;
                        }
                        ArrayList<SubmitResultItem> submit_items = new ArrayList<>();
                        Coin coin = new Coin();
                        // mCoinManager is not fetched again here; a null manager throws and is
                        // reported through onRuntimeError.
                        int result = mCoinManager.SubmitBatchTask(requestInfo, requestTasks, coin, submit_items);
                        if (submit_items != null) {
                            int submitTasks = submit_items.size();
                        }
                        TzLogUtil.log("错误码：" + result);
                        if (result != 0) {
                            if (taskListener != null) {
                                taskListener.onTaskError(result, "SubmitTask Error");
                            }
                        } else {
                            if (taskListener != null) {
                                taskListener.onTaskSuccess();
                            }
                            // Re-fetches the task list after a successful submit; a failed refresh
                            // is only logged because onTaskSuccess has already been sent.
                            int taskResult = getTaskCoin(accountId, login_key);
                            if (taskResult != 0) {
                                TzLogUtil.log("TzAppManager TaskError Refresh: " + taskResult);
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
                    if (taskListener != null) {
                        if (e != null) {
                            taskListener.onRuntimeError(e.getMessage() != null ? e.getMessage() : e.toString());
                        }
                    }
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Releases only the AdManagerImpl; the RewardVideo, handler and cached tasks are left as they
     * are.
     */
    public void release() {
        if (adManager != null) {
            adManager.release();
        }
    }
}
