package com.drarilia.chuangye.utils;

import android.util.Log;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class AdUtils {

    private static final String TAG = "AdUtils";

    /**
     * Logs the price information of the ad being shown; nothing when there is none.
     */
    public static void printShowEcpmInfo(MediationBaseManager manager) {
        if (manager == null) {
            return;
        }
        MediationAdEcpmInfo showEcpm = manager.getShowEcpm();
        if (showEcpm == null) {
            return;
        }
        Log.d(TAG, "show ecpm info: sdkName: " + showEcpm.getSdkName() + ", ecpm: " + showEcpm.getEcpm());
    }
}
