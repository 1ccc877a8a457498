// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which can't be had here: no ad service
// is reachable, so nothing ever loads. Only the members the app calls are kept.
package com.bytedance.sdk.openadsdk;

/** An ad request. The stand-in never serves an ad, so the builder keeps none of its values. */
public class AdSlot {

    public static class Builder {
        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot();
        }
    }
}
