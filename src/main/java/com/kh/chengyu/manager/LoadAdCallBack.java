/*
 * What screens get from AdManager: the ad type asked for on success, otherwise a message.
 */
package com.kh.chengyu.manager;

/**
 * 广告展示结果回调
 */
public interface LoadAdCallBack {

    void onShowAdSuccess(int adTypeValue);

    void onShowAdFailed(String msg);
}
