/*
 * Stand-in for the Tencent GDT ad SDK (an ad service, not served as a jar): only the types and
 * members that the app calls. Every load answers at once on the UI thread with one plain test ad.
 */
package com.qq.e.comm.managers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class GDTAdSdk {

    /**
     * The test ad's eCPM; a test may change it.
     */
    public static int ecpm = 180000;
    /**
     * false: every load answers with its no-ad/error callback instead of the test ad.
     */
    public static boolean fill = true;
    /**
     * true: the user closes each rewarded video before its reward.
     */
    public static boolean closeEarly = false;

    public interface OnStartListener {

        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    /**
     * Both arguments are ignored here, while the SDK is set up with this appId.
     */
    public static void initWithoutStart(Context context, String appId) {
    }

    /**
     * Reports success at once and never onStartFailed, while the SDK's start can fail.
     */
    public static void start(OnStartListener listener) {
        listener.onStartSuccess();
    }

    public static void post(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    /**
     * Runs loaded, or noAd when fill is off, on the UI thread.
     */
    public static void answer(Runnable loaded, Runnable noAd) {
        post(fill ? loaded : noAd, 0);
    }

    /**
     * The test ad: a solid blue shape with the word "AD".
     */
    public static View adView(Context context) {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setTextSize(32);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(0xFF1565C0);
        return view;
    }

    /**
     * Puts the test ad on a full-screen page, as the SDK's own ad page would; the caller closes it.
     */
    public static Dialog showFullScreen(Activity activity) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(adView(activity));
        dialog.show();
        return dialog;
    }
}
