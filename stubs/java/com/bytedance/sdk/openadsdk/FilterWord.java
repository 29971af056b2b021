// Stand-in for the Pangle ad SDK's FilterWord (the SDK is not served): one "not interested" reason of an express ad; the stand-in never serves an ad, so none is made.
package com.bytedance.sdk.openadsdk;

public class FilterWord {
}
