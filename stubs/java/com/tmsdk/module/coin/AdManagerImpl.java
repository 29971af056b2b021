// Stand-in for the Tencent coin-task SDK (TMSDK coin module, not served): the ad manager; holds nothing to release.
package com.tmsdk.module.coin;

public class AdManagerImpl {
    public void release() {
    }
}
