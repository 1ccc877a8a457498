// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which can't be had here: no ad service
// is reachable, so nothing ever loads. Only the members the app calls are kept.
package com.bytedance.sdk.openadsdk;

import java.util.List;

/** Loads ads. Every load ends in its listener's failure callback, posted to the main thread. */
public class TTAdNative {

    TTAdNative() {
    }

    /**
     * This stub ignores the slot and the timeout and, on a later main-thread turn, always calls
     * onSplashLoadFail with code -1. The real SDK requests a splash ad and can report
     * onSplashLoadSuccess. The other loaders here likewise only fail.
     */
    public void loadSplashAd(AdSlot adSlot, final CSJSplashAdListener listener, int timeout) {
        TTAdSdk.postToMain(new Runnable() {
            @Override
            public void run() {
                listener.onSplashLoadFail(new CSJAdError(TTAdSdk.NO_AD_SERVICE_CODE, TTAdSdk.NO_AD_SERVICE_MSG));
            }
        });
    }

    public void loadBannerExpressAd(AdSlot adSlot, final NativeExpressAdListener listener) {
        TTAdSdk.postToMain(new Runnable() {
            @Override
            public void run() {
                listener.onError(TTAdSdk.NO_AD_SERVICE_CODE, TTAdSdk.NO_AD_SERVICE_MSG);
            }
        });
    }

    public void loadRewardVideoAd(AdSlot adSlot, final RewardVideoAdListener listener) {
        TTAdSdk.postToMain(new Runnable() {
            @Override
            public void run() {
                listener.onError(TTAdSdk.NO_AD_SERVICE_CODE, TTAdSdk.NO_AD_SERVICE_MSG);
            }
        });
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, final FullScreenVideoAdListener listener) {
        TTAdSdk.postToMain(new Runnable() {
            @Override
            public void run() {
                listener.onError(TTAdSdk.NO_AD_SERVICE_CODE, TTAdSdk.NO_AD_SERVICE_MSG);
            }
        });
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
    }
}
