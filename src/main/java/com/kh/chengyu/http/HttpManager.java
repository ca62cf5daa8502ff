/*
 * Talks to the app's server through URL-encoded form POSTs. checkDevice asks whether ads may load
 * and maps the JSON reply onto a ResponseBean. toUploadEventInfo sends an ad event and drops the
 * reply. Both build their form on the caller's thread, reading ANDROID_ID through the stored
 * context, so init must run before either. The actual POST runs as a task on one shared worker,
 * which keeps uploads and checks in the order they were queued.
 */
package com.kh.chengyu.http;

import android.content.Context;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import com.kh.chengyu.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络请求：与服务器(R.string.server_url)通信，每个请求带上设备ID，回调在后台线程
 */
public class HttpManager {

    private static final String TAG = "xyc";
    /**
     * One background thread, so requests reach the server in the order they were made.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Application context, so this process-wide singleton keeps no Activity alive; null until
     * init.
     */
    private Context context;

    private HttpManager() {
    }

    public static HttpManager getInstance() {
        return HttpManagerHolder.instance;
    }

    /**
     * 启动时传入，用于读取服务器地址和设备ID
     *
     * @param context Context
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * 设备校验：code 200 -> onSuccess，其他code及网络失败 -> failed
     *
     * @param callBack HttpCallBack
     */
    public void checkDevice(HttpCallBack callBack) {
        // Read on the calling thread before the task is queued.
        String form = deviceForm();
        executor.execute(() -> {
            ResponseBean bean = new ResponseBean();
            try {
                // getInt throws JSONException when code is missing, which ends in failed(-1)
                // below.
                JSONObject json = new JSONObject(post("checkDevice", form));
                JSONObject data = json.optJSONObject("data");
                bean.code = json.getInt("code");
                bean.msg = json.optString("msg");
                bean.data = new ResponseBean.DataBean();
                // A reply without a data object reads as needLoad false rather than as a failure.
                bean.data.needLoad = data != null && data.optBoolean("needLoad");
            } catch (IOException | JSONException e) {
                Log.d(TAG, "checkDevice: " + e);
                callBack.failed(-1, "网络请求失败");
                return;
            }
            // Only 200 is success; the tests' server answers 601 once the daily limit is used up,
            // and that reaches failed with the server's msg.
            if (bean.code == 200) {
                callBack.onSuccess(bean.data, bean.msg);
            } else {
                callBack.failed(bean.code, bean.msg);
            }
        });
    }

    /**
     * 上报广告事件
     *
     * @param eventBean EventBean
     */
    public void toUploadEventInfo(EventBean eventBean) {
        // Numbers and the boolean go in via Java's toString (eCpm 2.5f becomes "2.5"); strings are
        // percent-encoded.
        String form = deviceForm()
                + "&adTypeValue=" + eventBean.adTypeValue
                + "&juHeState=" + eventBean.juHeState
                + "&adPlatform=" + encode(eventBean.adPlatform)
                + "&juHeAdPosId=" + encode(eventBean.juHeAdPosId)
                + "&adPosId=" + encode(eventBean.adPosId)
                + "&eCpm=" + eventBean.eCpm
                + "&code=" + eventBean.code
                + "&adLoadState=" + eventBean.adLoadState
                + "&errorMsg=" + encode(eventBean.errorMsg);
        executor.execute(() -> {
            try {
                // The reply body is read and dropped; a failure is only logged and never retried.
                post("uploadEvent", form);
            } catch (IOException e) {
                Log.d(TAG, "toUploadEventInfo: " + e);
            }
        });
    }

    private String deviceForm() {
        return "deviceId=" + encode(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    private static String encode(String value) {
        // Null becomes an empty value. Uri.encode escapes & and =, so a value cannot split the
        // form into extra fields.
        return value == null ? "" : Uri.encode(value);
    }

    private String post(String path, String form) throws IOException {
        // The path is appended directly, so server_url must end with a slash.
        URL url = new URL(context.getString(R.string.server_url) + path);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // Connect and read each wait at most 5 s; a slow server also delays every request queued
        // behind it on the single worker.
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        // Enabling output turns the default GET into a POST.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            // \A matches only at the start of input, so next() returns the whole body as one
            // token.
            return scanner.useDelimiter("\\A").next();
        } finally {
            // Runs even when reading the response throws.
            connection.disconnect();
        }
    }

    // 静态内部类单例
    private static class HttpManagerHolder {
        /**
         * Created when getInstance first loads this holder; JVM class initialisation makes that
         * thread-safe without locks.
         */
        public static final HttpManager instance = new HttpManager();
    }
}
