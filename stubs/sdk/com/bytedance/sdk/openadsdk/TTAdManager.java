/*
 * Stand-in for the bytedance ad SDK (an ad service, not served as a jar): only the types and
 * members that the app calls. Every load answers at once on the UI thread with one plain test ad.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
