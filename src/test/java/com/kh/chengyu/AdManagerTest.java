/*
 * Robolectric tests that ask AdManager for ads the way screens do. They run against the local
 * replacement server and the SDK classes TTAdSdk and GDTAdSdk, whose static switches control fill
 * and early close. setUp starts the shared server, launches LaunchActivity to initialise HTTP and
 * the SDKs, and records every LoadAdCallBack result into one list. tearDown restores the platform
 * and the static switches, because AdManager and the SDK classes keep state across tests. Each
 * test sets its own ANDROID_ID so server-side counts stay separate.
 */
package com.kh.chengyu;

import android.app.Dialog;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kh.chengyu.http.EventBean;
import com.kh.chengyu.http.HttpManager;
import com.kh.chengyu.manager.AdManager;
import com.kh.chengyu.manager.LoadAdCallBack;
import com.kh.chengyu.manager.UnionManager;
import com.qq.e.comm.managers.GDTAdSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import server.AppServer;

import static com.kh.chengyu.TestSupport.await;
import static com.kh.chengyu.TestSupport.device;
import static com.kh.chengyu.TestSupport.showsAd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Ads asked for through AdManager, as the app's screens do, after the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    /**
     * Integers for successes (the ad type) and Strings for failure messages, so order and count
     * are checked in one list.
     */
    private final List<Object> results = new ArrayList<>();
    private AppServer server;
    private LaunchActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Runs the work LaunchActivity posted to the main looper before any test step.
        shadowOf(Looper.getMainLooper()).idle();
        AdManager.getInstance().setLoadAdCallBack(new LoadAdCallBack() {
            @Override
            public void onShowAdSuccess(int adTypeValue) {
                results.add(adTypeValue);
            }

            @Override
            public void onShowAdFailed(String msg) {
                results.add(msg);
            }
        });
    }

    @After
    public void tearDown() {
        AdManager.getInstance().setAdPlatform(1);
        TTAdSdk.fill = true;
        GDTAdSdk.fill = true;
        TTAdSdk.closeEarly = false;
        GDTAdSdk.closeEarly = false;
    }

    /**
     * A null bannerLayout means no container. The method fails if anything other than exactly one
     * result arrives.
     */
    private Object askFor(int platform, int adTypeValue, FrameLayout bannerLayout) throws InterruptedException {
        results.clear();
        AdManager.getInstance().setAdPlatform(platform);
        AdManager.getInstance().startCheckAd(activity, adTypeValue, bannerLayout);
        await(() -> !results.isEmpty());
        assertEquals(1, results.size());
        return results.get(0);
    }

    private List<Map<String, String>> events(String device) {
        // The server keeps events from every test in one list; filtering by device keeps tests
        // apart.
        return server.events.stream().filter(e -> device.equals(e.get("deviceId"))).collect(Collectors.toList());
    }

    private void rewardedVideoThenInterstitial(int platform, String toast) throws InterruptedException {
        String device = "device-reward-" + platform;
        device(device);
        // Type 1 succeeds with 1 and toasts an estimate; platform 1 leads to 2.50 and platform 2
        // to 1.80.
        assertEquals(1, askFor(platform, 1, null));
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.tvText);
        assertEquals("预估收益：" + toast, text.getText().toString());
        // The success upload runs on HttpManager's worker, so wait until the server counts one
        // shown ad for this device.
        await(() -> server.shown(device) == 1);

        Dialog video = ShadowDialog.getLatestDialog();
        // The video dialog must still be the latest at 59 s. By 120 s in total, an ad-showing
        // dialog must have replaced it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertSame(video, ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertNotSame(video, ShadowDialog.getLatestDialog());
        assertTrue(showsAd(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    }

    @Test
    public void rewardedVideoOnPlatform1() throws Exception {
        rewardedVideoThenInterstitial(1, "2.50");
    }

    @Test
    public void rewardedVideoOnPlatform2() throws Exception {
        rewardedVideoThenInterstitial(2, "1.80");
    }

    @Test
    public void rewardedVideoClosedEarlyReportsNoSuccess() throws Exception {
        // Closing early on each platform gives a toast but no LoadAdCallBack result;
        // shownToastCount is cumulative, hence waiting for 1, then 2.
        TTAdSdk.closeEarly = true;
        GDTAdSdk.closeEarly = true;
        device("device-closed-early");
        for (int platform = 1; platform <= 2; platform++) {
            // Effectively final copy for the lambda, since platform changes.
            int toasts = platform;
            AdManager.getInstance().setAdPlatform(platform);
            AdManager.getInstance().startCheckAd(activity, 1);
            await(() -> ShadowToast.shownToastCount() == toasts);
            assertTrue(results.isEmpty());
        }
    }

    @Test
    public void bannerShowsInGivenContainerUntilReleased() throws Exception {
        device("device-banner");
        FrameLayout container = new FrameLayout(activity);
        // A banner (type 3) asked for without a container fails.
        assertEquals("广告请求失败", askFor(1, 3, null));
        for (int platform = 1; platform <= 2; platform++) {
            // The same container serves both platforms, and each success puts an ad into it.
            assertEquals(3, askFor(platform, 3, container));
            assertTrue(showsAd(container));
        }
        await(() -> server.shown("device-banner") == 2);
        // releaseAll must take the banner out of the container.
        AdManager.getInstance().releaseAll();
        assertFalse(showsAd(container));
    }

    @Test
    public void unfilledAdFailsAndUploadsCode500() throws Exception {
        // With no fill on either platform, each request fails and uploads code 500 and adLoadState
        // 2 with the message as errorMsg.
        TTAdSdk.fill = false;
        GDTAdSdk.fill = false;
        device("device-no-fill");
        assertEquals("没有广告填充", askFor(1, 1, null));
        assertEquals("没有广告填充", askFor(2, 1, null));
        // Uploads are asynchronous, so wait for both before reading them.
        await(() -> events("device-no-fill").size() == 2);
        for (Map<String, String> event : events("device-no-fill")) {
            assertEquals("500", event.get("code"));
            assertEquals("2", event.get("adLoadState"));
            assertEquals("1", event.get("adTypeValue"));
            assertEquals("没有广告填充", event.get("errorMsg"));
        }
        // The first event comes from platform 1 and carries that platform's name.
        assertEquals("穿山甲", events("device-no-fill").get(0).get("adPlatform"));
    }

    @Test
    public void deviceCheckDecidesWhetherAdsLoad() throws Exception {
        // For this device the server answers needLoad false, and its message becomes the failure.
        device(TestSupport.NO_ADS);
        assertEquals("该设备不展示广告", askFor(1, 1, null));

        device("device-used-up");
        EventBean shown = new EventBean();
        shown.setAdLoadState(1);
        // LIMIT shown events use up the day's quota; they are queued on the single HTTP worker
        // before the check below, so they reach the server first.
        for (int i = 0; i < TestSupport.LIMIT; i++) {
            HttpManager.getInstance().toUploadEventInfo(shown);
        }
        results.clear();
        // For type 1 the used-up case shows only a toast and no callback result. For a banner the
        // same message arrives through onShowAdFailed.
        AdManager.getInstance().startCheckAd(activity, 1);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("今日广告次数已用完，明天再来吧", ShadowToast.getTextOfLatestToast());
        assertTrue(results.isEmpty());
        assertEquals("今日广告次数已用完，明天再来吧", askFor(1, 3, new FrameLayout(activity)));
    }

    @Test
    public void unionSplashShowsInContainerAndFinishesActivity() {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        // The ad must appear in the container, and the activity must finish only between 2 s and 3
        // s later.
        UnionManager.getInstance().startSplash(activity, container);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(showsAd(container));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
    }
}
