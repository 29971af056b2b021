// Stand-in for the Tencent coin-task SDK (TMSDK coin module, not served): the result of one submitted task; nothing reads it.
package com.tmsdk.module.coin;

public class SubmitResultItem {
}
