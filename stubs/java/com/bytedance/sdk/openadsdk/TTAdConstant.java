// Stand-in for the Pangle ad SDK's TTAdConstant (the SDK is not served): the interaction type the splash caller compares against.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
}
