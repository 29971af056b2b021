// Stand-in for the legacy WeChat SDK's IWXAPI (not served): the app handle; WeChat is not installed here.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    boolean registerApp(String appId);
}
