/*
 * Parsed checkDevice reply, filled field by field in HttpManager; callbacks only see needLoad.
 */
package com.kh.chengyu.http;

/**
 * 服务器返回：{code, msg, data:{needLoad}}
 */
public class ResponseBean {

    int code;
    String msg;
    DataBean data;

    public static class DataBean {

        boolean needLoad;

        public boolean isNeedLoad() {
            return needLoad;
        }
    }
}
