/*
 * Stand-in for the Tencent GDT ad SDK (an ad service, not served as a jar): only the types and
 * members that the app calls. Every load answers at once on the UI thread with one plain test ad.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {

    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void setNegativeFeedbackListener(NegativeFeedbackListener listener) {
    }

    /**
     * Ignored here, so the test ad never refreshes, while the SDK reloads the banner at this
     * interval.
     */
    public void setRefresh(int seconds) {
    }

    /**
     * Shows the test ad inside this view, then reports it received and exposed.
     */
    public void loadAD() {
        GDTAdSdk.answer(() -> {
            addView(GDTAdSdk.adView(getContext()));
            listener.onADReceive();
            listener.onADExposure();
        }, () -> listener.onNoAD(new AdError("没有广告填充")));
    }

    public int getECPM() {
        return GDTAdSdk.ecpm;
    }

    public void destroy() {
        removeAllViews();
    }
}
