/*
 * Holds the screenshot-share settings that a trade page sends as JSON. It has no setters, so Gson
 * fills the private fields by name.
 */
package com.tencent.portfolio.tradex.hs.data;

import com.google.gson.JsonObject;

/**
 * 交易页截屏分享配置：页面通过 screenshotShare("shareConfig") 下发的 json，由 Gson 解析
 */
public class ScreenshotShareConfig {

    /**
     * 是否开启截屏分享；未开启时截屏不处理
     */
    private boolean enable;
    /**
     * 分享图头部的副标题
     */
    private String subtitle;
    /**
     * 分享图的皮肤
     */
    private String skin;
    /**
     * 分享到股友圈时带上的话题
     */
    private JsonObject gyqTopic;

    public boolean isEnable() {
        // If the JSON has no enable field, Gson leaves this at false, so sharing stays off.
        return enable;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getSkin() {
        return skin;
    }

    public JsonObject getGyqTopic() {
        return gyqTopic;
    }
}
