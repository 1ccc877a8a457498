// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which can't be had here: no ad service
// is reachable, so nothing ever loads. Only the members the app calls are kept.
package com.bytedance.sdk.openadsdk;

/** The SDK's start-up settings. The stand-in has no service to give the app id to. */
public class TTAdConfig {

    public static class Builder {
        public Builder appId(String appId) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
