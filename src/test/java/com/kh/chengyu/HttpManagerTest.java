/*
 * Checks checkDevice against the replacement server. A fresh device may load ads, and the NO_ADS
 * device gets needLoad false with a message. A device with LIMIT shown events gets 601, and with
 * no server the result is -1. check turns each callback into a string and waits on a blocking
 * queue, because the answer arrives on the HTTP worker thread.
 */
package com.kh.chengyu;

import com.kh.chengyu.http.EventBean;
import com.kh.chengyu.http.HttpCallBack;
import com.kh.chengyu.http.HttpManager;
import com.kh.chengyu.http.ResponseBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

/**
 * The device check against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {

    private final BlockingQueue<String> answers = new LinkedBlockingQueue<>();

    @Before
    public void setUp() {
        // Required before any request, as the form reads ANDROID_ID through this context.
        HttpManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    private String check(String device) throws InterruptedException {
        TestSupport.device(device);
        HttpManager.getInstance().checkDevice(new HttpCallBack() {
            @Override
            public void onSuccess(ResponseBean.DataBean data, String msg) {
                answers.add("needLoad " + data.isNeedLoad() + ", " + msg);
            }

            @Override
            public void failed(int code, String msg) {
                answers.add(code + ", " + msg);
            }
        });
        // Null after 10 s without an answer, which then fails the assertion.
        return answers.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void deviceCheckFollowsServerRules() throws Exception {
        TestSupport.startServer();
        assertEquals("needLoad true, success", check("device-fresh"));
        assertEquals("needLoad false, 该设备不展示广告", check(TestSupport.NO_ADS));

        TestSupport.device("device-used-up");
        EventBean shown = new EventBean();
        shown.setAdLoadState(1);
        EventBean failed = new EventBean();
        failed.setAdLoadState(2);
        // Each round uploads a failed event and checks that the device is still allowed, so failed
        // events do not count. Then it adds one shown event. The single worker keeps uploads and
        // checks in order.
        for (int i = 0; i < TestSupport.LIMIT; i++) {
            HttpManager.getInstance().toUploadEventInfo(failed);
            assertEquals("needLoad true, success", check("device-used-up"));
            HttpManager.getInstance().toUploadEventInfo(shown);
        }
        assertEquals("601, 今日广告次数已用完，明天再来吧", check("device-used-up"));
    }

    @Test
    public void deviceCheckFailsWhenNoServerAnswers() throws Exception {
        // Clears the shared server, so a later test must start it again.
        TestSupport.stopServer();
        assertEquals("-1, 网络请求失败", check("device-offline"));
    }
}
