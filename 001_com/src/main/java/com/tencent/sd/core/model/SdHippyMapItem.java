/*
 * Holds one entry of a delivered map: its key, source and render paths, signature, stat key, rule
 * flag and bundle source type. SdHippyMap.parse fills it, or callers fill it through the setters.
 */
package com.tencent.sd.core.model;

import android.text.TextUtils;

import com.tencent.sd.core.helper.SdMapCfgHelper;

import java.io.Serializable;

/***
 * 类说明: 下发的Map文件列表item项的内容
 */
public class SdHippyMapItem implements Serializable {
    private String key; // 类型标识符
    private String url; // 文件获取路径
    private String renderUrl; // 用于渲染读取的路径

    private String sign; // 签名
    private String stKey; // 标识，为空时取key
    /**
     * Left false when the item is built with the no-arg constructor; SdHippyMap.parse sets it to
     * true when the entry omits rule.
     */
    private boolean rule; // 规则开关，解析时默认true
    private SdHippyBundleType bundleType; // bundle来源类型

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRenderUrl() {
        return renderUrl;
    }

    public void setRenderUrl(String renderUrl) {
        this.renderUrl = renderUrl;
    }

    /**
     * Returns renderUrl only when SdMapCfgHelper.isFileExist2 accepts it, otherwise null.
     */
    public String getCanUsedRenderUrl() {
        return (SdMapCfgHelper.isFileExist2(renderUrl) ? renderUrl : null);
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getStKey() {
        // An empty or null stKey is replaced by the key and stored, so after the first call
        // toString shows the key as well.
        if (TextUtils.isEmpty(stKey))
            stKey = getKey();
        return stKey;
    }

    public void setStKey(String stKey) {
        this.stKey = stKey;
    }

    public boolean isRule() {
        return rule;
    }

    public void setRule(boolean rule) {
        this.rule = rule;
    }

    public SdHippyBundleType getHippyBundleType() {
        return bundleType;
    }

    public void setHippyBundleType(SdHippyBundleType bundleType) {
        this.bundleType = bundleType;
    }

    @Override
    public String toString() {
        return "{" +
                "key='" + key + '\'' +
                ", from='" + bundleType + '\'' +
                ", url='" + url + '\'' +
                ", sign='" + sign + '\'' +
                ", stKey='" + stKey + '\'' +
                ", rule='" + rule + '\'' +
                '}';
    }
}
