/*
 * One trade config entry mapped by Gson; the JSON key "switch" maps to switchX because switch is a
 * Java keyword.
 */
package com.tencent.portfolio.wuji.tradeConfig;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TradeConfigItem implements Serializable {

    /**
     * Not annotated, so Gson reads it from the JSON key configKey.
     */
    public String configKey;
    /**
     * 可用平台
     */
    public String platform;
    /**
     * 可用设备
     */
    public String device;
    /**
     * 版本
     */
    public String version;

    /**
     * 配置支持的SDK版本
     */
    public int sdkVersion;

    /**
     * 用于分流
     */
    public String tail;

    /**
     * 开关
     */
    @SerializedName("switch")
    public int switchX;

    /**
     * 宽度
     */
    public int width;

    /**
     * 高度
     */
    public int height;

}
