/*
 * Stand-in for the bytedance ad SDK (an ad service, not served as a jar): only the types and
 * members that the app calls. Every load answers at once on the UI thread with one plain test ad.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class TTNativeExpressAd {

    private final String codeId;
    private final View adView;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(String codeId, View adView) {
        this.codeId = codeId;
        this.adView = adView;
    }

    public interface ExpressAdInteractionListener {

        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The callback is ignored here, so no dislike choice ever reaches the app, unlike the SDK.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    /**
     * The caller puts the view on screen right after this; render and show are reported then.
     */
    public View getExpressAdView() {
        TTAdSdk.post(() -> {
            listener.onRenderSuccess(adView, adView.getWidth(), adView.getHeight());
            listener.onAdShow(adView, 1);
        }, 0);
        return adView;
    }

    public MediationBaseManager getMediationManager() {
        return new MediationBaseManager(codeId);
    }
}
