/*
 * Stand-in for the bytedance ad SDK (an ad service, not served as a jar): only the types and
 * members that the app calls. Every load answers at once on the UI thread with one plain test ad.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class TTRewardVideoAd {

    private final String codeId;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(String codeId) {
        this.codeId = codeId;
    }

    public interface RewardAdInteractionListener {

        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Plays the test ad through: shown, rewarded, completed and closed; or, with closeEarly,
     * shown, skipped and closed.
     */
    public void showRewardVideoAd(Activity activity) {
        // Every callback fires before this returns; in the SDK they come while the video plays and
        // the user watches.
        Dialog page = TTAdSdk.showFullScreen(activity);
        listener.onAdShow();
        if (TTAdSdk.closeEarly) {
            listener.onSkippedVideo();
        } else {
            listener.onRewardVerify(true, 1, "", 0, "");
            listener.onRewardArrived(true, 0, new Bundle());
            listener.onVideoComplete();
        }
        page.dismiss();
        listener.onAdClose();
    }

    public MediationBaseManager getMediationManager() {
        return new MediationBaseManager(codeId);
    }
}
