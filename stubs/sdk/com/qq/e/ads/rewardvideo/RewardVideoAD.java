/*
 * Stand-in for the Tencent GDT ad SDK (an ad service, not served as a jar): only the types and
 * members that the app calls. Every load answers at once on the UI thread with one plain test ad.
 */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.app.Dialog;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.Collections;

public class RewardVideoAD {

    private final Activity activity;
    private final RewardVideoADListener listener;

    public RewardVideoAD(Activity activity, String posId, RewardVideoADListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * onVideoCached is never called here, unlike the SDK, which calls it once the video is cached.
     */
    public void loadAD() {
        GDTAdSdk.answer(listener::onADLoad, () -> listener.onError(new AdError("没有广告填充")));
    }

    /**
     * Plays the test ad through: shown, exposed, rewarded, completed and closed; or, with
     * closeEarly, shown, exposed and closed.
     */
    public void showAD() {
        Dialog page = GDTAdSdk.showFullScreen(activity);
        listener.onADShow();
        listener.onADExpose();
        if (!GDTAdSdk.closeEarly) {
            listener.onReward(Collections.emptyMap());
            listener.onVideoComplete();
        }
        page.dismiss();
        listener.onADClose();
    }

    public int getECPM() {
        return GDTAdSdk.ecpm;
    }
}
