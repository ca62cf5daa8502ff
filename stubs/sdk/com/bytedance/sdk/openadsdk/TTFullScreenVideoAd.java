/*
 * Stand-in for the bytedance ad SDK (an ad service, not served as a jar): only the types and
 * members that the app calls. Every load answers at once on the UI thread with one plain test ad.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;

public class TTFullScreenVideoAd {

    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {

        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Plays the test ad through: shown, completed and closed.
     */
    public void showFullScreenVideoAd(Activity activity) {
        // Every callback fires before this returns, while the SDK's page stays up as its video
        // plays.
        Dialog page = TTAdSdk.showFullScreen(activity);
        listener.onAdShow();
        listener.onVideoComplete();
        page.dismiss();
        listener.onAdClose();
    }
}
