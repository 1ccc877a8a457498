// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which can't be had here: no ad service
// is reachable, so nothing ever loads. Only the members the app calls are kept.
package com.bytedance.sdk.openadsdk.mediation.manager;

/** Price information of a shown ad. */
public interface MediationAdEcpmInfo {

    String getSdkName();

    String getEcpm();
}
