// Stand-in for the Pangle ad SDK's TTAdConstant (the SDK is not served): the interaction type and orientation the callers use.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
    public static final int VERTICAL = 1;
}
