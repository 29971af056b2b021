// Stand-in for the Tencent coin-task SDK (TMSDK coin module, not served): without the task server there are no coin tasks, so a query answers 0 with an empty list and a submit answers 0 with no result items.
package com.tmsdk.module.coin;

import java.util.ArrayList;

public class CoinManager {

    public int GetTasks(CoinRequestInfo info, ArrayList<Integer> taskTypes, Coin coin, ArrayList<CoinTaskType> tasks) {
        tasks.clear();
        return 0;
    }

    public int SubmitBatchTask(CoinRequestInfo info, ArrayList<CoinTask> tasks, Coin coin, ArrayList<SubmitResultItem> results) {
        return 0;
    }
}
