/*
 * Stand-in for the bytedance ad SDK (an ad service, not served as a jar): only the types and
 * members that the app calls. Every load answers at once on the UI thread with one plain test ad.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class TTAdSdk {

    /**
     * The test ad's eCPM; a test may change it. null: mediation has no eCPM info for the ad.
     */
    public static String ecpm = "250000";
    /**
     * false: every load answers with its error callback instead of the test ad.
     */
    public static boolean fill = true;
    /**
     * true: the user closes each rewarded video before its reward.
     */
    public static boolean closeEarly = false;

    public interface Callback {

        void success();

        void fail(int code, String msg);
    }

    /**
     * Both arguments are ignored here, while the SDK sets itself up from the config.
     */
    public static void init(Context context, TTAdConfig config) {
    }

    /**
     * Calls success at once and never fail, while the SDK's start can fail.
     */
    public static void start(Callback callback) {
        callback.success();
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }

    static void post(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    /**
     * The test ad: a solid orange shape with the word "AD".
     */
    static View adView(Context context) {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setTextSize(32);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(0xFFE65100);
        return view;
    }

    /**
     * Puts the test ad on a full-screen page, as the SDK's own ad page would; the caller closes it.
     */
    static Dialog showFullScreen(Activity activity) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(adView(activity));
        dialog.show();
        return dialog;
    }
}
