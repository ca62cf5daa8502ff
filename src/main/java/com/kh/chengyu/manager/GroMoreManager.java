/*
 * Wraps the TTAdSdk mediation SDK to load and show splash, rewarded video, interstitial and banner
 * ads. doInit must run once before any load, and each load builds an AdSlot and calls a TTAdNative
 * method. The load listener then shows the ad, sometimes through a show method with its own
 * listener. Reward and banner outcomes are reported to the single mCallBack, which AdManager
 * replaces before each request. Loaded splash ads are kept in mCsjSplashAd so that showSplashAd,
 * called later from another Activity, can place the splash view. Some show events display a toast
 * with the winning eCPM scaled down.
 */
package com.kh.chengyu.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationSplashManager;
import com.kh.chengyu.R;
import com.kh.chengyu.SplashActivity;
import com.kh.chengyu.http.EventBean;
import com.kh.chengyu.utils.UiUtils;
import com.kh.chengyu.views.ViewLoading;

import java.util.List;

/**
 * 穿山甲广告
 */
public class GroMoreManager {

    /**
     * Set once the SDK is initialized, so repeated doInit calls return without initializing again.
     */
    private boolean sInit;
    /**
     * Holds only the most recent AdCallBack; reward, banner and failure listeners read it at the
     * time they fire.
     */
    private AdCallBack mCallBack;
    /**
     * Filled by a splash render success and read by showSplashAd; it stays null until a splash ad
     * renders.
     */
    private CSJSplashAd mCsjSplashAd = null;

    private GroMoreManager() {
    }

    /**
     * 单例
     *
     * @return GroMoreManager
     */
    public static GroMoreManager getInstance() {
        return GroMoreManagerHolder.instance;
    }

    /**
     * 初始化
     *
     * @param context Context
     */
    public void doInit(Context context) {
        // Only the first call initializes the SDK; later calls, even with another Context, return
        // here.
        if (sInit) {
            return;
        }
        //TTAdSdk.init初始化
        TTAdSdk.init(context,
                new TTAdConfig.Builder()
                        .appId("YOUR_APP_ID")
                        .appName("才子佳人")
                        .useMediation(true) //开启聚合功能
                        .debug(false) //测试阶段打开，可以通过日志排查问题
                        .themeStatus(0) // 主题:0:白天,其他:夜间 默认:白天
                        .supportMultiProcess(false) // 是否支持多进程
                        .build());

        //SDK启动
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
            }

            @Override
            public void fail(int code, String msg) {
            }
        });
        // Set right after start is requested, whatever start later reports.
        sInit = true;

    }

    /**
     * 根据ID获取
     *
     * @return AdSlot
     */
    private AdSlot buildSplashAdSlot(Activity activity) {

        // Splash images are requested at the full screen size in pixels.
        int widthPixels = UiUtils.getScreenWidthInPx(activity);
        int heightPixels = UiUtils.getScreenHeightInPx(activity);

        return new AdSlot.Builder().setCodeId("")
                .setImageAcceptedSize(widthPixels, heightPixels) //设置开屏高宽度
                .build(); //生成广告请求参数AdSlot

    }

    /**
     * 根据ID获取
     *
     * @return AdSlot
     */
    private AdSlot buildRewardAdSlot() {
        // Orientation 1 is portrait per the inline comment; reward audio is left unmuted.
        return new AdSlot.Builder().setCodeId("102701631") //激励广告ID
                .setOrientation(1) //竖屏
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setMuted(false)
                        .build())
                .build();
    }

    //插屏广告
    private AdSlot buildInsertAdSlot() {
        // Interstitials start muted with volume 0.7 and bid notification turned on.
        return new AdSlot.Builder().setCodeId("102699289") //插屏广告ID
                .setOrientation(1) //竖屏
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setMuted(true)
                        .setVolume(0.7f)
                        .setBidNotify(true)
                        .build())
                .build();
    }

    //Banner广告
    private AdSlot buildBannerAdSlot(Activity activity) {

        // A banner is requested as wide as the screen and 75 dp tall, converted to pixels for the
        // slot.
        int widthPx = UiUtils.getScreenWidthInPx(activity);
        int heightPx = UiUtils.dp2px(activity, 75f);

        return new AdSlot.Builder().setCodeId("")
                .setImageAcceptedSize(widthPx, heightPx)
                .build();
    }

    /**
     * 开屏广告
     */
    public void startSplashAd(Activity activity) {

        //启动的时候直接请求开屏广告
        toLoadSplashAd(activity);

    }

    //请求开屏广告，渲染成功后打开开屏页面
    private void toLoadSplashAd(Activity activity) {

        // A loading view is shown while the request runs and is dismissed on each outcome: render
        // success, load failure or render failure.
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);

        activity.runOnUiThread(() -> ViewLoading.show(activity));

        // The last argument, 4500, is the splash request time limit in milliseconds.
        ttAdNative.loadSplashAd(buildSplashAdSlot(activity), new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {

                activity.runOnUiThread(() -> ViewLoading.dismiss(activity));

                // The ad is stored before SplashActivity starts, so a showSplashAd call from that
                // screen finds it.
                mCsjSplashAd = csjSplashAd;

                activity.runOnUiThread(() -> activity.startActivity(new Intent(activity, SplashActivity.class)));

            }

            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                Log.d("xyc", "onSplashLoadSuccess: csjSplashAd=");
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {

                // On load failure only the loading view closes; no splash screen is opened.
                activity.runOnUiThread(() -> ViewLoading.dismiss(activity));

                Log.d("xyc", "onSplashLoadFail: csjAdError=" + csjAdError.getMsg());
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                activity.runOnUiThread(() -> ViewLoading.dismiss(activity));
            }
        }, 4500);

    }

    /**
     * 展示开屏广告
     *
     * @param activityContainer
     * @param splashContainer
     */
    public void showSplashAd(Activity activityContainer, FrameLayout splashContainer) {

        // Nothing is shown unless a rendered splash ad was stored first.
        if (mCsjSplashAd == null) {
            return;
        }
        //设置开屏监听
        mCsjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {

            @Override
            public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                activityContainer.runOnUiThread(() -> {

                    MediationSplashManager mediationManager = csjSplashAd.getMediationManager();

                    ViewLoading.dismiss(activityContainer);

                    // The eCPM string is divided by 100000 and formatted to two decimals, e.g.
                    // "250000" gives "2.50".
                    MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
                    String price = showEcpm != null ? showEcpm.getEcpm() : null;
                    if (price != null) {
                        String.format("%.2f", Float.parseFloat(price) / 100000);
                    }

                });
            }

            @Override
            public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                // Closing the splash finishes the host Activity and hides the splash container.
                activityContainer.finish();

                MediationSplashManager mediationManager = csjSplashAd.getMediationManager();
                if (mediationManager != null) {
                    MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();//最终返回的一组广告中，胜出广告的ecpm、sdkName、slotId三个字段的值
                }

                splashContainer.setVisibility(View.GONE);

            }

            @Override
            public void onSplashAdClick(CSJSplashAd csjSplashAd) {
            }
        });

        // The splash view is detached from any earlier parent before being added, because Android
        // throws if a View with a parent is added to another ViewGroup.
        View splashView = mCsjSplashAd.getSplashView();
        UiUtils.removeFromParent(splashView);
        splashContainer.removeAllViews();
        splashContainer.addView(splashView);

    }

    /**
     * 广告回调
     *
     * @param callBack AdCallBack
     */
    public void setAdCallBack(AdCallBack callBack) {
        this.mCallBack = callBack;
    }

    /**
     * 开始加载激励视频
     *
     * @param activity Activity
     */
    public void startRewardVideo(Activity activity) {

        // The loading view is shown here; onError or the show callback with eCPM info dismisses
        // it.
        activity.runOnUiThread(() -> ViewLoading.show(activity));

        TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(buildRewardAdSlot(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                Log.d("xyc", "onRewardVideoAdLoad: 广告加载成功");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {

                Log.d("xyc", "onRewardVideoCached: 广告缓存成功");

                // Showing waits for the cached callback so the video plays from local storage; the
                // load callback only logs.
                showRewardAd(activity, ttRewardVideoAd);

            }

            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onError(int errorCode, String msg) {

                activity.runOnUiThread(() -> ViewLoading.dismiss(activity));

                // mCallBack is used without a null check, so setAdCallBack must have run before
                // this request, as AdManager does.
                mCallBack.onShowAdFailed(msg);//加载失败
            }

        });

    }

    //展示激励
    private void showRewardAd(Activity activity, TTRewardVideoAd ttRewardVideoAd) {
        if (ttRewardVideoAd == null) {//加载广告失败
            return;
        }
        ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

            // Records whether a valid reward arrived, so onAdClose can decide if the view counts
            // as a success.
            boolean isReward = false;

            @Override
            public void onAdShow() {

                Log.d("xyc", "onAdShow: ");

                MediationBaseManager mediationManager = ttRewardVideoAd.getMediationManager();
                // The loading view and the earnings toast appear only when the mediation manager
                // reports a winning eCPM.
                if (mediationManager != null && mediationManager.getShowEcpm() != null) {
                    MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();//最终返回的一组广告中，胜出广告的ecpm、sdkName、slotId三个字段的值


                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            ViewLoading.dismiss(activity);

                            // Same scaling as the splash price, e.g. "123456" / 100000 = 1.23456,
                            // shown as "1.23".
                            String format = String.format("%.2f", Float.parseFloat(showEcpm.getEcpm()) / 100000);

                            showToast(format, activity);
                        }
                    });

                }
            }

            @Override
            public void onAdVideoBarClick() {
                Log.d("xyc", "onAdVideoBarClick: ");
            }

            @Override
            public void onAdClose() {

                // Without a registered callback the close is ignored.
                if (mCallBack == null) {
                    return;
                }

                MediationBaseManager mediationManager = ttRewardVideoAd.getMediationManager();
                // If the close comes before the reward or without mediation eCPM info, no success is
                // reported.
                if (isReward && mediationManager != null && mediationManager.getShowEcpm() != null) {
                    MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
                    EventBean eventBean = new EventBean();
                    // The raw eCPM is passed on unscaled; only the toast text uses the /100000
                    // value.
                    eventBean.seteCpm(Float.parseFloat(showEcpm.getEcpm()));
                    eventBean.setAdPosId(showEcpm.getSlotId());
                    mCallBack.onShowAdSuccess(eventBean);
                }
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onVideoError() {

                if (mCallBack == null) {
                    return;
                }

                Log.d("xyc", "onVideoError: ");

                // A playback error is reported as a failure, which AdManager records and uploads
                // with code 500.
                mCallBack.onShowAdFailed("视频播放出错");
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                // Overwritten on each call, so the latest validity flag decides success at close.
                isReward = isRewardValid;
            }

            @Override
            public void onSkippedVideo() {

            }
        });
        // Called after the listener is attached, so that every show event reaches it.
        ttRewardVideoAd.showRewardVideoAd(activity);
    }

    /**
     * Builds a Toast from a custom layout and shows the given value after the "预估收益：" label.
     */
    private void showToast(String format, Activity activity) {

        //自定义Toast内容View
        View toastView = LayoutInflater.from(activity).inflate(R.layout.toast_layout, null);
        //自定义Toast展示的文字
        TextView textView = toastView.findViewById(R.id.tvText);
        textView.setText("预估收益：" + format);
        //toast相关设置
        Toast toast = new Toast(activity);
        toast.setView(toastView);
        toast.show();
    }

    /**
     * 插屏广告
     *
     * @param activity Activity
     */
    public void toStartInsertAd(Activity activity, String popupAdId) {

        // The load listener only logs errors and does not notify mCallBack, so a failed
        // interstitial stays silent.
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);

        ttAdNative.loadFullScreenVideoAd(buildInsertAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("xyc", "InterstitialFull onError code = " + code + " msg = " + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {

                Log.d("xyc", "InterstitialFull onFullScreenVideoLoaded");

            }

            @Override
            public void onFullScreenVideoCached() {

                Log.d("xyc", "InterstitialFull onFullScreenVideoCached");

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

                Log.d("xyc", "InterstitialFull onFullScreenVideoCached");

                // As with rewards, the interstitial is shown only once its video is cached.
                showInsertAd(activity, ttFullScreenVideoAd);

            }
        });

    }

    /**
     * 展示插屏广告
     *
     * @param ttFullScreenVideoAd TTFullScreenVideoAd
     * @param activity            Activity
     */
    private void showInsertAd(Activity activity, TTFullScreenVideoAd ttFullScreenVideoAd) {
        // Every interaction callback is empty, so an interstitial's show or close reports nothing
        // back.
        ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdVideoBarClick() {
            }

            @Override
            public void onAdClose() {
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onSkippedVideo() {
            }
        });
        ttFullScreenVideoAd.showFullScreenVideoAd(activity);
    }

    /**
     * Banner广告
     */
    public void toStartBannerAd(Activity activity, FrameLayout bannerView) {

        // A load error or an empty result is reported to mCallBack as a failure.
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);

        ttAdNative.loadBannerExpressAd(buildBannerAdSlot(activity), new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                Log.d("xyc", "banner load fail: errCode: " + code + ", errMsg: " + message);

                if (mCallBack != null) {
                    mCallBack.onShowAdFailed("广告请求出错");
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {

                Log.d("xyc", "onNativeExpressAdLoad: " + Thread.currentThread());

                // Only the first ad of the returned list is used; any others are dropped.
                if (ads != null && ads.size() > 0) {

                    // Adding the ad view touches the view hierarchy, so showBannerAd runs on the
                    // UI thread.
                    activity.runOnUiThread(() -> showBannerAd(ads.get(0), activity, bannerView));

                } else {

                    if (mCallBack != null) {
                        mCallBack.onShowAdFailed("广告请求出错");
                    }

                }

            }
        });

    }

    /**
     * Banner 展示
     */
    private void showBannerAd(TTNativeExpressAd bannerAd, Activity activity, FrameLayout bannerView) {

        bannerAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {

                if (mCallBack == null) {
                    return;
                }

                //banner获取胜出的Ecpm
                MediationBaseManager mediationManager = bannerAd.getMediationManager();
                // Success is reported, and the earnings toast shown, only when a winning eCPM is
                // available; otherwise a shown banner reports nothing.
                if (mediationManager != null && mediationManager.getShowEcpm() != null) {

                    MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
                    EventBean eventBean = new EventBean();
                    eventBean.seteCpm(Float.parseFloat(showEcpm.getEcpm()));
                    eventBean.setAdPosId(showEcpm.getSlotId());
                    mCallBack.onShowAdSuccess(eventBean);

                    String format = String.format("%.2f", Float.parseFloat(showEcpm.getEcpm()) / 100000);

                    showToast(format, activity);

                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // A render failure is reported with the same message as a load error.
                if (mCallBack != null) {
                    mCallBack.onShowAdFailed("广告请求出错");
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {

            }
        });

        //dislike设置（不喜欢逻辑）
        bannerAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onShow() {

            }
        });

        //将广告View添加到容器中
        View bannerExpressView = bannerAd.getExpressAdView();
        // Any earlier view in the container is cleared so only this banner remains; with a null
        // view or container nothing is added.
        if (bannerExpressView != null && bannerView != null) {
            bannerView.removeAllViews();
            bannerView.addView(bannerExpressView);
        }

    }

    // 静态内部类单例
    private static class GroMoreManagerHolder {
        /**
         * Created by the JVM on first access to this holder, giving one shared instance.
         */
        public static final GroMoreManager instance = new GroMoreManager();
    }

}
