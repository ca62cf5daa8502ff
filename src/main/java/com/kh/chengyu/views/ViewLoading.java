/*
 * Puts a dimmed overlay with a centred spinner over an Activity's content view and takes it away
 * again. The overlay is found again by its tag, so show and dismiss share no state and may come
 * from different places.
 */
package com.kh.chengyu.views;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.kh.chengyu.utils.UiUtils;

/**
 * 加载遮罩：盖在Activity内容上的进度圈，遮罩下的内容不能点击
 */
public class ViewLoading {

    private static final String TAG = "ViewLoading";

    public static void show(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // At most one overlay: a second show does nothing, and one dismiss removes it.
        if (content.findViewWithTag(TAG) != null) {
            return;
        }
        FrameLayout overlay = new FrameLayout(activity);
        overlay.setTag(TAG);
        // Clickable, so taps stop here instead of reaching the views beneath.
        overlay.setClickable(true);
        // Alpha 0x66 is 102/255, about 40% black.
        overlay.setBackgroundColor(0x66000000);
        overlay.addView(new ProgressBar(activity), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        content.addView(overlay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public static void dismiss(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // With no overlay showing this passes null, which removeFromParent ignores.
        UiUtils.removeFromParent(content.findViewWithTag(TAG));
    }
}
