/*
 * Decides whether to show an ad and runs it on one of two ad platforms, reporting each outcome to
 * a listener and to the server. startCheckAd first asks HttpManager to check the device, then on
 * the UI thread either reports failure or calls toStartLoadAd. toStartLoadAd registers an
 * AdCallBack on GroMoreManager (platform 1) or UnionManager (platform 2), then starts a reward
 * (1), banner (3) or interstitial (4) ad. Each result fills a shared EventBean that is uploaded
 * through HttpManager, and a rewarded success schedules an interstitial after a random delay.
 */
package com.kh.chengyu.manager;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.kh.chengyu.http.EventBean;
import com.kh.chengyu.http.HttpCallBack;
import com.kh.chengyu.http.HttpManager;
import com.kh.chengyu.http.ResponseBean;
import com.kh.chengyu.utils.DataUtils;

/**
 * 广告管理类
 */
public class AdManager {

    /**
     * Single app-level listener; each set replaces the last, and every notification is skipped
     * while it is null.
     */
    private LoadAdCallBack mCallBack;
    /**
     * Read by toStartLoadAd: 1 and 2 pick the two platform branches, and any other value loads no
     * ad and notifies nobody.
     */
    private int adPlatform = 1;//默认穿山甲
    private String TAG = "xyc";

    private AdManager() {
    }

    /**
     * 创建单例
     *
     * @return AdManager
     */
    public static AdManager getInstance() {
        return AdManagerHolder.instance;
    }

    /**
     * 设置默认广告平台
     *
     * @param adPlatform 广告平台
     */
    public void setAdPlatform(int adPlatform) {
        // Takes effect on the next toStartLoadAd, including an interstitial already scheduled
        // after a reward.
        this.adPlatform = adPlatform;
    }

    /**
     * 广告回调
     *
     * @param callBack LoadAdCallBack
     */
    public void setLoadAdCallBack(LoadAdCallBack callBack) {
        // Must be set before startCheckAd for failures and successes to reach the caller.
        this.mCallBack = callBack;
    }

    /**
     * 启动广告
     */
    public void startCheckAd(Activity activity, int adTypeValue) {
        // With no container, a banner request (type 3) on platform 1 fails at once with a failure
        // callback.
        startCheckAd(activity, adTypeValue, null);
    }

    /**
     * 启动广告
     *
     * @param activity    Activity
     * @param adTypeValue 广告类型
     * @param bannerLayout FrameLayout,banner容器
     */
    public void startCheckAd(Activity activity, int adTypeValue, FrameLayout bannerLayout) {

        // The device check comes first; no ad request is made until it succeeds and says an ad is
        // needed.
        HttpManager.getInstance().checkDevice(new HttpCallBack() {
            @Override
            public void onSuccess(ResponseBean.DataBean data, String msg) {
                Log.d(TAG, "onSuccess: " + data.isNeedLoad());
                // Work moves to the UI thread because the ad loaders build views and Handlers and
                // touch the Activity.
                activity.runOnUiThread(() -> {
                    if (!data.isNeedLoad()) { //根据设备校验结果，判断是否展示广告
                        if (mCallBack != null) {
                            mCallBack.onShowAdFailed(msg);
                        }
                    } else {
                        toStartLoadAd(activity, adTypeValue, bannerLayout);//开始拉取广告
                    }
                });
            }

            @Override
            public void failed(int code, String msg) {

                Log.d(TAG, "failed: ");

                activity.runOnUiThread(() -> {

                    // Code 601 for a non-banner type only shows a toast and does not notify
                    // mCallBack; a banner with 601, or any other code, goes to the listener
                    // instead.
                    if (code == 601 && adTypeValue != 3) { //Banner广告不需要toast出来
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    } else {
                        if (mCallBack != null) {
                            mCallBack.onShowAdFailed(msg);
                        }
                    }

                });
            }
        });
    }

    /**
     * 开始请求广告
     *
     * @param activity
     * @param adTypeValue
     */
    private void toStartLoadAd(Activity activity, int adTypeValue, FrameLayout bannerView) {

        // One EventBean per call, shared by the callbacks below, which fill in the result fields
        // before uploading it.
        EventBean eventBean = new EventBean();
        eventBean.setAdTypeValue(adTypeValue);

        //穿山甲
        if (adPlatform == 1) {
            eventBean.setJuHeState(true);//穿山甲
            eventBean.setAdPlatform("穿山甲");

            //setAdCallBack
            GroMoreManager.getInstance().setAdCallBack(new AdCallBack() {
                @Override
                public void onShowAdSuccess(EventBean data) {
                    if (mCallBack != null) {
                        mCallBack.onShowAdSuccess(adTypeValue);
                    }

                    // Code 0 with load state 1 marks a success; the failure path uses code 500
                    // with load state 2.
                    eventBean.setCode(0);
                    eventBean.setAdLoadState(1);
                    eventBean.setAdPosId(data.getAdPosId());
                    eventBean.seteCpm(data.geteCpm());

                    //上报上传信息
                    toUploadAdEvent(eventBean);

                    //激励视频
                    if (adTypeValue == 1) {
                        // The Handler is created inside runOnUiThread so it binds to the main
                        // looper. The delay is randomNumber seconds, e.g. 3 gives 3 * 1000L = 3000
                        // ms; the long literal keeps the product in long arithmetic.
                        activity.runOnUiThread(() -> {
                            int randomNumber = DataUtils.getRandomNumber();
                            new Handler().postDelayed(() -> {
                                Log.d(TAG, "onShowAdClose: 激励之后，跟插屏");
                                // Re-enters this method as type 4 with no banner container, on
                                // whatever adPlatform holds at that moment.
                                toStartLoadAd(activity, 4, null);//插屏
                            }, randomNumber * 1000L);
                        });
                    }

                }

                @Override
                public void onShowAdFailed(String msg) {
                    if (mCallBack != null) {
                        mCallBack.onShowAdFailed(msg);
                    }

                    //上传上报
                    eventBean.setCode(500);
                    eventBean.setErrorMsg(msg);
                    eventBean.setAdLoadState(2);

                    //上报上传信息
                    toUploadAdEvent(eventBean);

                }
            });

            //激励视频
            if (adTypeValue == 1) {
                // On this platform the reward position goes into the aggregation id field, while
                // adPosId is later filled from the ad that won.
                eventBean.setJuHeAdPosId("102701631");//聚合广告id
                GroMoreManager.getInstance().startRewardVideo(activity);
            }

            if (adTypeValue == 3) { //banner广告

                eventBean.setJuHeAdPosId("");//聚合广告id

                // A null container is reported as a failure rather than passed to GroMoreManager.
                if (bannerView == null) {
                    if (mCallBack != null) {
                        mCallBack.onShowAdFailed("广告请求失败");
                    }
                } else {
                    GroMoreManager.getInstance().toStartBannerAd(activity, bannerView);
                }

            }

            if (adTypeValue == 4) { //插屏广告
                // GroMoreManager's interstitial listeners never call the AdCallBack, so this type
                // produces no callback and no upload on platform 1.
                GroMoreManager.getInstance().toStartInsertAd(activity, "102699289");
            }

        }

        //优量汇
        if (adPlatform == 2) {

            eventBean.setAdPlatform("优量汇");

            eventBean.setJuHeState(false);

            Log.d(TAG, "toStartLoadAd: 优量汇");

            // Same pattern as platform 1: register the result callback first, then start the load
            // for the requested type.
            UnionManager.getInstance().setAdCallBack(new AdCallBack() {
                @Override
                public void onShowAdSuccess(EventBean data) {

                    Log.d(TAG, "onShowAdSuccess: data=" + data.geteCpm());

                    if (mCallBack != null) {
                        mCallBack.onShowAdSuccess(adTypeValue);
                    }

                    Log.d(TAG, "onShowAdSuccess: data2=" + data.geteCpm());

                    eventBean.setCode(0);
                    eventBean.setAdLoadState(1);
                    eventBean.setAdPosId(data.getAdPosId());
                    eventBean.seteCpm(data.geteCpm());

                    //上传上报
                    toUploadAdEvent(eventBean);

                    //激励回调
                    if (adTypeValue == 1) {
                        activity.runOnUiThread(() -> {
                            int randomNumber = DataUtils.getRandomNumber();
                            new Handler().postDelayed(() -> {
                                Log.d(TAG, "onShowAdClose: 激励之后，跟插屏");
                                toStartLoadAd(activity, 4, null);//插屏
                            }, randomNumber * 1000L);
                        });
                    }

                }

                @Override
                public void onShowAdFailed(String msg) {
                    if (mCallBack != null) {
                        mCallBack.onShowAdFailed(msg);
                    }
                    //上传上报
                    eventBean.setCode(500);
                    eventBean.setErrorMsg(msg);
                    eventBean.setAdLoadState(2);

                    //上传上报
                    toUploadAdEvent(eventBean);

                }
            });

            //激励
            if (adTypeValue == 1) {
                // Set before loading; on success it is overwritten with the position id reported
                // by UnionManager.
                eventBean.setAdPosId("105412");

                UnionManager.getInstance().startRewardAd(activity);
            }

            Log.d(TAG, "toStartLoadAd: adTypeBanner=" + adTypeValue);

            //Banner
            if (adTypeValue == 3) {

                eventBean.setAdPosId("");

                // Unlike platform 1, the container is passed on without a null check here.
                UnionManager.getInstance().startBannerAd(activity, bannerView);

            }

            //插屏
            if (adTypeValue == 4) {
                // An adTypeValue outside 1, 3 and 4 on either platform registers the callback but
                // starts no load.
                UnionManager.getInstance().startInsertAd(activity);
            }

        }

    }

    //上传上报
    private void toUploadAdEvent(EventBean eventBean) {
        // Every success or failure result from both platforms goes through this one upload call.
        HttpManager.getInstance().toUploadEventInfo(eventBean);
    }


    /**
     * 释放
     */
    public void releaseAll() {
        // Only UnionManager is released; GroMoreManager state is left as it is.
        UnionManager.getInstance().releaseAll();
    }

    // 静态内部类单例
    private static class AdManagerHolder {
        /**
         * The JVM creates this instance when the holder class is first touched, which is the first
         * getInstance call.
         */
        public static final AdManager instance = new AdManager();
    }

}
