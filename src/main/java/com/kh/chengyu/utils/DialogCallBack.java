/*
 * Two-button result used by the red-packet, tip and accept dialogs, which close after calling it.
 */
package com.kh.chengyu.utils;

/**
 * 弹窗按钮回调
 */
public interface DialogCallBack {

    void confirmClick();

    void cancelClick();
}
