/*
 * Stand-in for the Tencent GDT ad SDK (an ad service, not served as a jar): only the types and
 * members that the app calls. Every load answers at once on the UI thread with one plain test ad.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

public class SplashAD {

    private final Activity activity;
    private final SplashADListener listener;

    /**
     * fetchDelay is ignored here, while the SDK treats it as the fetch timeout.
     */
    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.listener = listener;
    }

    public void fetchFullScreenAdOnly() {
        GDTAdSdk.answer(() -> listener.onADLoaded(SystemClock.elapsedRealtime() + 1800000),
                () -> listener.onNoAD(new AdError("没有广告填充")));
    }

    /**
     * Shows the test ad in the container, counts down 3 s in ticks of a second, then dismisses.
     */
    public void showFullScreenAd(ViewGroup container) {
        container.addView(GDTAdSdk.adView(activity));
        listener.onADPresent();
        listener.onADExposure();
        for (long left = 3000; left >= 0; left -= 1000) {
            long millisUntilFinished = left;
            GDTAdSdk.post(() -> listener.onADTick(millisUntilFinished), 3000 - left);
        }
        GDTAdSdk.post(listener::onADDismissed, 3000);
    }
}
