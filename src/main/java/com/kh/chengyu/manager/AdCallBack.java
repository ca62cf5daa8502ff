/*
 * Result of one platform's ad attempt: success returns an EventBean, failure only a message.
 */
package com.kh.chengyu.manager;

import com.kh.chengyu.http.EventBean;

/**
 * 广告平台结果回调
 */
public interface AdCallBack {

    void onShowAdSuccess(EventBean data);

    void onShowAdFailed(String msg);
}
