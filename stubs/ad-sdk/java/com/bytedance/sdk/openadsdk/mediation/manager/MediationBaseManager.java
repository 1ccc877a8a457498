// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which can't be had here: no ad service
// is reachable, so nothing ever loads. Only the members the app calls are kept.
package com.bytedance.sdk.openadsdk.mediation.manager;

/** The mediation side of a loaded ad; splash and banner ads hand out this type. */
public interface MediationBaseManager {

    MediationAdEcpmInfo getShowEcpm();

    void destroy();
}
