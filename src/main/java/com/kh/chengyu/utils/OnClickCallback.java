/*
 * Protocol dialog actions: confirm and cancel close it, the two link methods leave it open.
 */
package com.kh.chengyu.utils;

/**
 * 协议弹窗回调
 */
public interface OnClickCallback {

    void confirmClick();

    void cancelClick();

    void protocolClick();

    void privacyClick();
}
