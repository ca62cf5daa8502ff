/*
 * Stand-in for the bytedance ad SDK (an ad service, not served as a jar): only the types and
 * members that the app calls. Every load answers at once on the UI thread with one plain test ad.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {

        void onSelected(int position, String value, boolean enforce);

        void onCancel();

        void onShow();
    }
}
