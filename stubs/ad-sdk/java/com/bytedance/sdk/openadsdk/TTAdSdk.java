// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which can't be had here: no ad service
// is reachable, so nothing ever loads. Only the members the app calls are kept.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdSdk {

    /** Code and message of every failure the stand-in reports. */
    static final int NO_AD_SERVICE_CODE = -1;
    static final String NO_AD_SERVICE_MSG = "no ad service is available";

    private static final TTAdManager AD_MANAGER = new TTAdManager();

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config) {
    }

    /** Reports on the main thread that the SDK could not start. */
    public static void start(final Callback callback) {
        postToMain(new Runnable() {
            @Override
            public void run() {
                callback.fail(NO_AD_SERVICE_CODE, NO_AD_SERVICE_MSG);
            }
        });
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }

    static void postToMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
