/*
 * Starts the coin SDK and the ad SDK, controls logging for both, and fetches an account's coin
 * tasks on a worker thread. init stores the coin SDK's result in the package-visible mInitResult
 * and runs the remaining setup only when that result is true. The log choice made through
 * setLogEnable is kept in a static and applied again whenever init runs.
 */
package com.evnovan.tz.ad;

import android.content.Context;

import com.evnovan.tz.listener.TzCoinTasksListener;
import com.evnovan.tz.listener.TzH5BrowserListener;
import com.evnovan.tz.util.PreUtils;
import com.evnovan.tz.util.ToolUtil;
import com.evnovan.tz.util.TzLogUtil;
import com.tencent.ep.shanhuad.adpublic.ShanHuAD;
import com.tmsdk.module.coin.AbsTMSConfig;
import com.tmsdk.module.coin.Coin;
import com.tmsdk.module.coin.CoinManager;
import com.tmsdk.module.coin.CoinRequestInfo;
import com.tmsdk.module.coin.CoinTaskType;
import com.tmsdk.module.coin.ManagerCreator;
import com.tmsdk.module.coin.TMSDKContext;

import java.util.ArrayList;

public class TzTmsdk {

    /*mazu.3g.qq.com 是默认的生产环境*/
    private static final String TCP_SERVER = "mazu.3g.qq.com";
    /*mazutest.3g.qq.com 是开发测试坏境*/
    private static final String TCP_SERVER_TEST = "mazutest.3g.qq.com";

    /**
     * Set from TMSDKContext.init on each init call; it is left unchanged when that call throws
     * before returning.
     */
    static volatile boolean mInitResult = false;
    /**
     * Remembered so init applies the last setLogEnable choice even when logging was set before
     * init.
     */
    private static boolean mLogEnabled = false;

    /**
     * The ad SDK init and the auto-connection switch run even when TMSDKContext.init returns
     * false; only PreUtils and the config step are skipped then. Returns true only when the coin
     * SDK init succeeded and nothing threw.
     */
    public static boolean init(Context context, TzH5BrowserListener h5BrowserListener) {
        try {
            TMSDKContext.setTMSDKLogEnable(mLogEnabled);
            // Points the coin SDK at the production server constant.
            mInitResult = TMSDKContext.init(context, new AbsTMSConfig() {

                @Override
                public String getServerAddress() {
                    return TCP_SERVER;
                }
            });
            ShanHuAD.init(TMSDKContext.getApplicationContext(), h5BrowserListener, TMSDKContext.getCoinProductId());
            TMSDKContext.setAutoConnectionSwitch(context,true);
            if (mInitResult) {
                PreUtils.init(context);
                ToolUtil.ConfigInit(context,"sdkInit");
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Switches the wrapper log and the coin SDK log together. If the coin SDK call throws, the
     * wrapper setting still holds, and init applies the stored value again.
     */
    public static void setLogEnable(boolean bEnable) {
        mLogEnabled = bEnable;
        TzLogUtil.setLog_switch(mLogEnabled);
        try {
            TMSDKContext.setTMSDKLogEnable(mLogEnabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getSDKVersion() {
        return TzConstant.sdkVersion;
    }

    /**
     * Unlike TzCardManager, a blank accountId or login_key is rejected with onTaskError(0, ...)
     * instead of falling back to a device id. GetTasks gets null in place of a task-type list, and
     * the whole returned list goes to onTaskLoaded. Every callback runs on the new worker thread,
     * not the main thread.
     */
    public static void getCoinTasks(final String accountId, final String login_key, final TzCoinTasksListener coinTasksListener) {
        new Thread() {
            @Override
            public void run() {
                try {
                    CoinManager coinManager = ManagerCreator.getManager(CoinManager.class);
                    CoinRequestInfo info = new CoinRequestInfo();
                    if (accountId != null && accountId.trim().length() > 0) {
                        info.accountId = accountId;
                    } else {
                        if (coinTasksListener != null) {
                            coinTasksListener.onTaskError(0,"accountId is null");
                        }
                        return;
                    }
                    if (login_key != null && login_key.trim().length() > 0) {

                    } else {
                        if (coinTasksListener != null) {
                            coinTasksListener.onTaskError(0,"login_key is null");
                        }
                        return;
                    }
                    info.loginKey = login_key;

                    ArrayList<CoinTaskType> mCoinTasks = new ArrayList<>();
                    Coin coin = new Coin();

                    int taskError = coinManager.GetTasks(info, null, coin, mCoinTasks);
                    if (taskError != 0) {
                        if (coinTasksListener != null) {
                            coinTasksListener.onTaskError(taskError, "GetTask Error");
                        }
                        TzLogUtil.log("TzAppManager TaskError : " + taskError);
                    } else {
                        if (coinTasksListener != null) {
                            coinTasksListener.onTaskLoaded(mCoinTasks);
                        }
                    }
                } catch (Exception e) {
                    if (coinTasksListener != null && e != null) {
                        coinTasksListener.onRuntimeError(e.getMessage() != null ? e.getMessage() : e.toString());
                    }
                    e.printStackTrace();
                }
            }
        }.start();
    }


}
