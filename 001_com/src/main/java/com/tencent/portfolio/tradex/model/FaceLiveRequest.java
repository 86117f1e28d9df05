/*
 * Plain serializable carrier for the options of a face liveness check, such as the service host,
 * the motion sequence, the safety level and the result and detection modes. Each field is written
 * and read directly through its own setter and getter, with no defaults, checks or conversion, so
 * a field that was never set reads back as null.
 */
package com.tencent.portfolio.tradex.model;

import java.io.Serializable;

/**
 * FaceLive 数据
 */
public class FaceLiveRequest implements Serializable {

    //透传数据
    private String transmitData;
    //AppId
    private String appId;
    //服务域名
    private String host;
    //动作模式
    private int[] motions;
    //最佳人脸输出
    private String bestImage;
    //安全等级
    private String safetyLevel;
    //返回结果模式
    private String resultMode;
    //检测模式
    private String mode;

    public String getTransmitData() {
        return transmitData;
    }

    public void setTransmitData(String transmitData) {
        this.transmitData = transmitData;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int[] getMotions() {
        return motions;
    }

    /**
     * Stores the caller's array itself, so later changes to that array show through getMotions.
     */
    public void setMotions(int[] motions) {
        this.motions = motions;
    }

    public String getBestImage() {
        return bestImage;
    }

    public void setBestImage(String bestImage) {
        this.bestImage = bestImage;
    }

    public String getSafetyLevel() {
        return safetyLevel;
    }

    public void setSafetyLevel(String safetyLevel) {
        this.safetyLevel = safetyLevel;
    }

    public String getResultMode() {
        return resultMode;
    }

    public void setResultMode(String resultMode) {
        this.resultMode = resultMode;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
