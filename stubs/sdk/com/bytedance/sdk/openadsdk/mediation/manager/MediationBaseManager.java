/*
 * Stand-in for the bytedance ad SDK (an ad service, not served as a jar): only the types and
 * members that the app calls. Every load answers at once on the UI thread with one plain test ad.
 */
package com.bytedance.sdk.openadsdk.mediation.manager;

import com.bytedance.sdk.openadsdk.TTAdSdk;

public class MediationBaseManager {

    private final String slotId;

    public MediationBaseManager(String slotId) {
        this.slotId = slotId;
    }

    /**
     * The shown (winning) ad: the test ad, with its eCPM and the slot it was loaded for.
     */
    public MediationAdEcpmInfo getShowEcpm() {
        return TTAdSdk.ecpm == null ? null : new MediationAdEcpmInfo(TTAdSdk.ecpm, slotId);
    }
}
