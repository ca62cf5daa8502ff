/*
 * Stand-in for the bytedance ad SDK (an ad service, not served as a jar): only the types and
 * members that the app calls. Every load answers at once on the UI thread with one plain test ad.
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationSplashManager;

public class CSJSplashAd {

    private final String codeId;
    private final View splashView;

    CSJSplashAd(String codeId, View splashView) {
        this.codeId = codeId;
        this.splashView = splashView;
    }

    public interface SplashAdListener {

        void onSplashAdShow(CSJSplashAd csjSplashAd);

        void onSplashAdClick(CSJSplashAd csjSplashAd);

        void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType);
    }

    /**
     * The caller puts the splash view on screen right after this; the ad then shows, and closes
     * when its 3 s countdown is over.
     */
    public void setSplashAdListener(SplashAdListener listener) {
        // Here both callbacks are scheduled as soon as the listener is set; the real SDK reports
        // show and close only as they happen.
        TTAdSdk.post(() -> listener.onSplashAdShow(this), 0);
        TTAdSdk.post(() -> listener.onSplashAdClose(this, 2), 3000);
    }

    public View getSplashView() {
        return splashView;
    }

    public MediationSplashManager getMediationManager() {
        return new MediationSplashManager(codeId);
    }
}
