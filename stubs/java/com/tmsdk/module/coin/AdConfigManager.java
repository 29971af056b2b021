// Stand-in for the Tencent coin-task SDK (TMSDK coin module, not served): there is no position table, so a request's position is its task type.
package com.tmsdk.module.coin;

import java.util.ArrayList;

public class AdConfigManager {

    public static AdConfig checkParam(AdConfig config, long timeoutMs) {
        return config;
    }

    public static AdRequestData getSimplePositionAdConfig(AdConfig config) {
        AdRequestData data = new AdRequestData();
        data.positionId = config.taskType;
        data.positionFormatTypes = new ArrayList<>();
        return data;
    }
}
