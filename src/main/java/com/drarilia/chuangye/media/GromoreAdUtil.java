/*
 * Loads an interstitial ad for an ad code and shows it on the activity that was on top when
 * loading began. A load failure is only logged.
 */
package com.drarilia.chuangye.media;

import android.app.Activity;
import android.util.Log;

import com.blankj.utilcode.util.ActivityUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * Interstitial (插屏, "chaping") ads, shown over the screen in front.
 */
public class GromoreAdUtil {

    private static final String TAG = "GromoreAdUtil";

    /**
     * Loads the interstitial for the code and shows it once it loads. An empty code shows nothing.
     */
    public void showChaPing(String code) {
        if (code == null || code.isEmpty()) {
            return;
        }
        // Captured now and reused in the load callback, so the ad shows on this activity even if
        // another one has come to the front in the meantime. With no activity on top, nothing is
        // loaded.
        final Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) {
            return;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(code)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();
        // Each call builds a new loader and a new request; nothing is cached between calls.
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        ttAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int errCode, String errMsg) {
                Log.d(TAG, "chaping load fail, errCode: " + errCode + ", errMsg: " + errMsg);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Log.d(TAG, "chaping load success");
                // Shown as soon as it loads, with no separate show call needed.
                ad.showFullScreenVideoAd(activity);
            }
        });
    }
}
