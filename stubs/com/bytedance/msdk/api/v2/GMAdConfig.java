// Stand-in for GroMore's mediation ad SDK, which can't be had here: plain local ads, no network.
package com.bytedance.msdk.api.v2;

public class GMAdConfig {
    String appId;
    String appName;

    public static class Builder {
        private final GMAdConfig mConfig = new GMAdConfig();

        public Builder setAppId(String appId) {
            mConfig.appId = appId;
            return this;
        }

        public Builder setAppName(String appName) {
            mConfig.appName = appName;
            return this;
        }

        public GMAdConfig build() {
            return mConfig;
        }
    }
}
