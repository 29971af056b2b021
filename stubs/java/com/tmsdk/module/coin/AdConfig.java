// Stand-in for the Tencent coin-task SDK (TMSDK coin module, not served): an ad request of one task type (scene) with its settings bundle.
package com.tmsdk.module.coin;

import android.os.Bundle;

public class AdConfig {
    final int taskType;

    public AdConfig(int taskType, Bundle params) {
        this.taskType = taskType;
    }

    public enum AD_KEY {
        AD_NUM, AD_CHANNEL_NO
    }
}
