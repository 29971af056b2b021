/*
 * Callbacks for a coin task query: an error with a code and message, the list of loaded task
 * types, or a failure at run time.
 */
package com.evnovan.tz.listener;

import com.tmsdk.module.coin.CoinTaskType;

import java.util.List;

/**
 * Answer of TzTmsdk.getCoinTasks.
 */
public interface TzCoinTasksListener {
    void onTaskError(int code, String msg);

    void onTaskLoaded(List<CoinTaskType> tasks);

    void onRuntimeError(String msg);
}
