// Stand-in for the Tencent coin-task SDK (TMSDK coin module, not served): the coin balance a query fills in; nothing reads it.
package com.tmsdk.module.coin;

public class Coin {
}
