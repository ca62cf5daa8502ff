/*
 * Stand-in for the Tencent GDT ad SDK (an ad service, not served as a jar): only the types and
 * members that the app calls. Every load answers at once on the UI thread with one plain test ad.
 */
package com.qq.e.comm.listeners;

public interface NegativeFeedbackListener {

    void onComplainSuccess();
}
