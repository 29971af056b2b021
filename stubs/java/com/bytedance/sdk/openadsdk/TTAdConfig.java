// Stand-in for the Pangle ad SDK's TTAdConfig (the SDK is not served): the builder accepts the app settings; nothing reads them back.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {

    public static class Builder {
        public Builder appId(String appId) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
