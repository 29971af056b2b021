// Stand-in for the Tencent coin-task SDK (TMSDK coin module, not served): the configuration handed to TMSDKContext.init.
package com.tmsdk.module.coin;

public abstract class AbsTMSConfig {
    public abstract String getServerAddress();
}
