// Stand-in for the Tencent GDT ad SDK's NativeUnifiedADData (the SDK is not served): a native ad's data, only passed along by the callers; no ad is ever served here.
package com.qq.e.ads.nativ;

public interface NativeUnifiedADData {
}
