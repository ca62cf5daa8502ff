/*
 * Drives the four GDT ad formats this class starts (reward video, banner, splash and interstitial)
 * through one shared singleton. Each start method builds a new SDK ad object with an anonymous
 * listener, keeps it in a field and starts loading, and the listener shows the ad once it is
 * loaded or rendered. Reward and banner outcomes go to the single AdCallBack given to
 * setAdCallBack: an EventBean with eCPM and position id on success, or the SDK error message on
 * failure. Splash and interstitial outcomes only reach the log or the activity. init starts the
 * SDK, and its outcome is only logged, so ad calls never wait for it.
 */
package com.kh.chengyu.manager;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.kh.chengyu.R;
import com.kh.chengyu.http.EventBean;
import com.kh.chengyu.utils.UiUtils;
import com.kh.chengyu.views.ViewLoading;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class UnionManager {

    private RewardVideoAD rewardVideoAD;
    /**
     * Log tag used by every Log.d call in this class.
     */
    private String TAG = "xyc";
    private UnifiedBannerView mBannerView;
    private NativeExpressAD nativeExpressAD;
    private SplashAD splashAD;
    private UnifiedInterstitialAD insertAD;
    /**
     * Single receiver for reward and banner results. Each setAdCallBack call replaces the previous
     * one, and every use checks for null, so with none set, results are dropped.
     */
    private AdCallBack mCallBack;


    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and JVM
     * class initialisation makes that happen once, even across threads.
     */
    private static class UnionManagerHolder {
        private static final UnionManager unionManager = new UnionManager();
    }

    public static UnionManager getInstance() {
        return UnionManagerHolder.unionManager;
    }

    public void setAdCallBack(AdCallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    /**
     * Initialises the SDK without starting it, then starts it asynchronously; both start outcomes
     * are only logged, so nothing blocks here or is reported to callers.
     */
    public void init(Context context){
        GDTAdSdk.initWithoutStart(context, "YOUR_GDT_APP_ID");
        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {
                Log.d(TAG, "onStartSuccess: ");
            }

            @Override
            public void onStartFailed(Exception e) {
                Log.d(TAG, "onStartFailed: ");
            }
        });
    }

    /**
     * 奖励视频
     *
     * @param activity
     */
    public void startRewardAd(Activity activity) {
        // Posted to the UI thread so the loading view can be shown whichever thread calls this;
        // the listener dismisses it again on load, show, close and error.
        activity.runOnUiThread(() -> {
            ViewLoading.show(activity);
        });
        // The listener reads the rewardVideoAD field rather than a captured local, so its calls go
        // to whichever reward ad this singleton created last.
        rewardVideoAD = new RewardVideoAD(activity, "105412", new RewardVideoADListener() {

            // A new listener is built on each call, so a reward granted to an earlier ad never
            // carries over to this one.
            boolean isReward = false;

            @Override
            public void onADLoad() {
                activity.runOnUiThread(() -> {
                    ViewLoading.dismiss(activity);
                });
                // Shown as soon as loading finishes, so callers have no separate show step.
                rewardVideoAD.showAD();

            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onADShow() {
                // getECPM is divided by 100000 and printed with two decimals; for example 250000
                // gives "2.50". String.format uses the default locale, so the separator can be a
                // comma.
                String strEcpm = String.format("%.2f", (rewardVideoAD.getECPM() / 100000f));
                activity.runOnUiThread(() -> {
                    ViewLoading.dismiss(activity);
                    showToast(strEcpm, activity);
                });
            }

            @Override
            public void onADExpose() {
                Log.d(TAG, "onADExpose: ");
            }

            @Override
            public void onReward(Map<String, Object> map) {
                // Only sets the flag; it stays false if the ad is closed before the reward is
                // granted.
                isReward = true;
            }

            @Override
            public void onADClick() {
            }

            @Override
            public void onVideoComplete() {
            }

            // Success is reported on close, not in onReward, and only once onReward has run. It
            // carries the eCPM and the fixed position id.
            @Override
            public void onADClose() {
                activity.runOnUiThread(() -> {
                    ViewLoading.dismiss(activity);
                });
                int eCpm = rewardVideoAD.getECPM();
                EventBean eventBean = new EventBean();
                eventBean.seteCpm(eCpm);
                eventBean.setAdPosId("105412");
                if (isReward && mCallBack != null) {
                    mCallBack.onShowAdSuccess(eventBean);
                }
            }

            @Override
            public void onError(AdError adError) {
                // Failure carries only the SDK's message text, not the error code.
                if (mCallBack != null) {
                    mCallBack.onShowAdFailed(adError.getErrorMsg());
                }
                activity.runOnUiThread(() -> {
                    ViewLoading.dismiss(activity);
                });
            }
        });
        if (rewardVideoAD != null) {
            rewardVideoAD.loadAD();
        }
    }

    /**
     * 自定义toast
     */
    private void showToast(String ecpm, Activity activity) {
        // Inflated without a parent, so the root's layout params are not applied; the toast then
        // shows this custom view instead of its default text.
        View layout = LayoutInflater.from(activity)
                .inflate(R.layout.toast_layout, null);
        TextView tvText = layout.findViewById(R.id.tvText);
        // The label prefix reads "estimated earnings", followed by the formatted eCPM string from
        // onADShow.
        tvText.setText("预估收益：" + ecpm);
        Toast toast = new Toast(activity);
        toast.setView(layout);
        toast.show();
    }

    /**
     * 展示横幅
     *
     * @param activity
     * @param rlBanner
     */
    public void startBannerAd(Activity activity, FrameLayout rlBanner) {
        // The banner box is the full screen width by 75 dp, centred horizontally in the container.
        int screenWidthInPx = UiUtils.getScreenWidthInPx(activity);
        int px = UiUtils.dp2px(activity, 75);
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(screenWidthInPx, px, Gravity.CENTER_HORIZONTAL);
        // Clearing the container and destroying the old banner first leaves one live banner at a
        // time when this is called again.
        rlBanner.removeAllViews();
        rlBanner.setBackgroundColor(activity.getResources().getColor(R.color.color_f2f2f2));
        if (mBannerView != null) {
            mBannerView.destroy();
        }
        mBannerView = new UnifiedBannerView(activity, "", new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                if (mCallBack != null) {
                    mCallBack.onShowAdFailed(adError.getErrorMsg());
                }
            }

            @Override
            public void onADReceive() {
                Log.d(TAG, "onADReceive: ");
            }

            @Override
            public void onADExposure() {
                Log.d(TAG, "onADExposure: ");
                // Success is reported on exposure, not on receive; with no callback set, the eCPM
                // is never read.
                if (mCallBack == null) {
                    return;
                }
                // Reads the field, so the value comes from the most recently created banner.
                int eCpm = mBannerView.getECPM();
                EventBean eventBean = new EventBean();
                eventBean.seteCpm(eCpm);
                eventBean.setAdPosId("");
                mCallBack.onShowAdSuccess(eventBean);
            }

            @Override
            public void onADClosed() {
            }

            @Override
            public void onADClicked() {
            }

            @Override
            public void onADLeftApplication() {
                Log.d(TAG, "onADLeftApplication: ");
            }
        });
        rlBanner.addView(mBannerView, fl);
        mBannerView.setNegativeFeedbackListener(new NegativeFeedbackListener() {
            @Override
            public void onComplainSuccess() {
                Log.d(TAG, "onComplainSuccess");
            }
        });
        mBannerView.setRefresh(0);
        mBannerView.loadAD();
    }

    public void startSplash(Activity activity, FrameLayout rlSplash) {
        // Every ending (dismiss, no fill, or the countdown reaching zero) finishes the activity,
        // so the host activity closes whichever way the splash ends.
        splashAD = new SplashAD(activity, "", new SplashADListener() {
            @Override
            public void onADDismissed() {
                activity.finish();
            }

            @Override
            public void onNoAD(AdError adError) {
                Log.d(TAG, "onNoAD: adError=" + adError.getErrorMsg());
                activity.finish();
            }

            @Override
            public void onADPresent() {
            }

            @Override
            public void onADClicked() {
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                // Finishes only on an exact zero tick; every other tick is ignored.
                if (millisUntilFinished == 0) {
                    activity.finish();
                }
            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                Log.d(TAG, "onADLoaded: onADLoaded=");
                // Stops before showing if the activity was destroyed while the ad was loading.
                if (activity == null || activity.isDestroyed()) {
                    return;
                }
                // The container is made visible here, only once an ad has loaded.
                rlSplash.setVisibility(View.VISIBLE);
                splashAD.showFullScreenAd(rlSplash);
            }
        }, 0);
        // Fetch only; display waits for onADLoaded, which calls showFullScreenAd.
        splashAD.fetchFullScreenAdOnly();
    }

    public void startInsertAd(Activity activity) {
        // Destroys the previous interstitial before replacing it, so the field holds one live ad.
        if (insertAD != null) {
            insertAD.destroy();
        }
        insertAD = new UnifiedInterstitialAD(activity,
                "105413",
                new UnifiedInterstitialADListener() {
                    @Override
                    public void onADReceive() {
                    }

                    @Override
                    public void onVideoCached() {

                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        // No fill is only logged and no callback is told, unlike the reward and
                        // banner flows.
                        Log.d(TAG, "onNoAD: adError=" + adError.getErrorMsg());
                    }

                    @Override
                    public void onADOpened() {

                    }

                    @Override
                    public void onADExposure() {

                    }

                    @Override
                    public void onADClicked() {

                    }

                    @Override
                    public void onADLeftApplication() {

                    }

                    @Override
                    public void onADClosed() {

                    }

                    @Override
                    public void onRenderSuccess() {
                        // Shown as soon as rendering succeeds; a render failure leaves it unshown
                        // and unreported.
                        insertAD.show();
                    }

                    @Override
                    public void onRenderFail() {
                    }
                });
        insertAD.loadAD();
    }

    /**
     * Only the banner and the interstitial are destroyed here; the other ad objects stay
     * referenced by their fields.
     */
    public void releaseAll() {
        if (mBannerView != null) {
            mBannerView.destroy();
        }
        if (insertAD != null) {
            insertAD.destroy();
        }
    }

}
