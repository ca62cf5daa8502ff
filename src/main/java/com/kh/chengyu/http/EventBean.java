/*
 * Holds one ad event for the server. HttpManager.toUploadEventInfo reads these package-private
 * fields directly and sends each as a form field of the same name, so renaming a field changes the
 * request.
 */
package com.kh.chengyu.http;

/**
 * 广告事件上报
 */
public class EventBean {

    int adTypeValue;
    boolean juHeState;
    /**
     * A null string is sent as an empty value, not left out.
     */
    String adPlatform;
    String juHeAdPosId;
    String adPosId;
    float eCpm;
    int code;
    /**
     * In the tests, 1 marks a shown ad, which counts toward the server's daily limit, and 2 a
     * failed load, which does not.
     */
    int adLoadState;
    String errorMsg;

    public int getAdTypeValue() {
        return adTypeValue;
    }

    public void setAdTypeValue(int adTypeValue) {
        this.adTypeValue = adTypeValue;
    }

    public void setJuHeState(boolean juHeState) {
        this.juHeState = juHeState;
    }

    public void setAdPlatform(String adPlatform) {
        this.adPlatform = adPlatform;
    }

    public void setJuHeAdPosId(String juHeAdPosId) {
        this.juHeAdPosId = juHeAdPosId;
    }

    public String getAdPosId() {
        return adPosId;
    }

    public void setAdPosId(String adPosId) {
        this.adPosId = adPosId;
    }

    public float geteCpm() {
        return eCpm;
    }

    public void seteCpm(float eCpm) {
        this.eCpm = eCpm;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setAdLoadState(int adLoadState) {
        this.adLoadState = adLoadState;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
