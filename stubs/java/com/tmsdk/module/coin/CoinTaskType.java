// Stand-in for the Tencent coin-task SDK (TMSDK coin module, not served): the coin tasks of one task type (scene).
package com.tmsdk.module.coin;

import java.util.ArrayList;

public class CoinTaskType {
    public int task_type;
    public ArrayList<CoinTask> coinTasks;
}
