/*
 * Static helpers that read the context's display metrics or act on a given view.
 */
package com.kh.chengyu.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class UiUtils {

    public static int getScreenWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightInPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to nearest: 10 dp at density 2.75 is 27.5 + 0.5 =
        // 28 px, where plain truncation would give 27.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Detaches the view from its parent, if it has one.
     */
    public static void removeFromParent(View view) {
        // A null view or a parent that is not a ViewGroup is ignored.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * 红包呼吸动画：放大缩小，一直重复
     */
    public static void playAnimation(View view) {
        // Pivots at half the view's own width and height, so it grows from 100% to 110% about its
        // centre.
        ScaleAnimation animation = new ScaleAnimation(1f, 1.1f, 1f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(600);
        animation.setRepeatCount(Animation.INFINITE);
        // REVERSE follows each 600 ms grow with a 600 ms shrink, so one breath takes 1.2 s; it
        // runs until the view's animation is cleared.
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }
}
