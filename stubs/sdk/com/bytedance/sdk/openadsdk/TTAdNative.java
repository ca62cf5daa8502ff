/*
 * Stand-in for the bytedance ad SDK (an ad service, not served as a jar): only the types and
 * members that the app calls. Every load answers at once on the UI thread with one plain test ad.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class TTAdNative {

    private static final int NO_AD = 20001;
    private static final String NO_AD_MSG = "没有广告填充";

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface CSJSplashAdListener {

        void onSplashLoadSuccess(CSJSplashAd csjSplashAd);

        void onSplashLoadFail(CSJAdError csjAdError);

        void onSplashRenderSuccess(CSJSplashAd csjSplashAd);

        void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError);
    }

    public interface RewardVideoAdListener {

        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener {

        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface NativeExpressAdListener {

        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    private static void answer(Runnable loaded, Runnable noAd) {
        TTAdSdk.post(TTAdSdk.fill ? loaded : noAd, 0);
    }

    /**
     * The timeout is ignored here, while the SDK gives up the splash load once it runs out.
     */
    public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
        answer(() -> {
            CSJSplashAd ad = new CSJSplashAd(adSlot.codeId, TTAdSdk.adView(context));
            listener.onSplashLoadSuccess(ad);
            listener.onSplashRenderSuccess(ad);
        }, () -> listener.onSplashLoadFail(new CSJAdError(NO_AD_MSG)));
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        answer(() -> {
            TTRewardVideoAd ad = new TTRewardVideoAd(adSlot.codeId);
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        }, () -> listener.onError(NO_AD, NO_AD_MSG));
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        answer(() -> {
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        }, () -> listener.onError(NO_AD, NO_AD_MSG));
    }

    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        answer(() -> listener.onNativeExpressAdLoad(Collections.singletonList(
                new TTNativeExpressAd(adSlot.codeId, TTAdSdk.adView(context)))),
                () -> listener.onError(NO_AD, NO_AD_MSG));
    }
}
