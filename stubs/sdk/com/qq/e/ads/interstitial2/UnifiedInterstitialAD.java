/*
 * Stand-in for the Tencent GDT ad SDK (an ad service, not served as a jar): only the types and
 * members that the app calls. Every load answers at once on the UI thread with one plain test ad.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {

    private final Activity activity;
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void loadAD() {
        GDTAdSdk.answer(() -> {
            listener.onADReceive();
            listener.onRenderSuccess();
        }, () -> listener.onNoAD(new AdError("没有广告填充")));
    }

    /**
     * Shows the test ad, then closes it.
     */
    public void show() {
        // All callbacks fire before this returns, while the SDK's page stays until the user closes
        // it.
        Dialog page = GDTAdSdk.showFullScreen(activity);
        listener.onADOpened();
        listener.onADExposure();
        page.dismiss();
        listener.onADClosed();
    }

    /**
     * The test ad holds nothing once its page has closed.
     */
    public void destroy() {
    }
}
