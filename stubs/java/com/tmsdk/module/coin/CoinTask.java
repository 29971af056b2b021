// Stand-in for the Tencent coin-task SDK (TMSDK coin module, not served): one coin task.
package com.tmsdk.module.coin;

public class CoinTask {
    public int coin_num;
    public int task_status;
}
