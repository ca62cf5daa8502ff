/*
 * Outcome of HttpManager.checkDevice: failed gets -1 when the request or JSON parsing fails,
 * otherwise the server's own code.
 */
package com.kh.chengyu.http;

/**
 * 网络请求回调，在后台线程回调
 */
public interface HttpCallBack {

    void onSuccess(ResponseBean.DataBean data, String msg);

    void failed(int code, String msg);
}
