package com.drarilia.wallpaper.media.utils;

import android.app.Application;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Starts the ad SDK (穿山甲, CSJ) once the app id is known.
 */
public class CsjAdHolder {

    public static final CsjAdHolder INSTANCE = new CsjAdHolder();

    private CsjAdHolder() {
    }

    /**
     * The callback hears whether the SDK started.
     */
    public void init(String appId, Application app, TTAdSdk.Callback callback) {
        TTAdSdk.init(app, new TTAdConfig.Builder().appId(appId).build());
        TTAdSdk.start(callback);
    }
}
