// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which can't be had here: no ad service
// is reachable, so nothing ever loads. Only the members the app calls are kept.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/** A full-screen video ad, the SDK's interstitial. */
public interface TTFullScreenVideoAd {

    void showFullScreenVideoAd(Activity activity);
}
