// Stand-in for the Tencent coin-task SDK (TMSDK coin module, not served): the account of a task query or submit.
package com.tmsdk.module.coin;

public class CoinRequestInfo {
    public String accountId;
    public String loginKey;
}
