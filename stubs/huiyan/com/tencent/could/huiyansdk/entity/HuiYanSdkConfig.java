// Stand-in for the HuiYan face liveness SDK's check settings (Tencent Cloud face SDK, not available).
package com.tencent.could.huiyansdk.entity;

import com.tencent.could.huiyansdk.enums.HuiYanLiveMode;
import com.tencent.could.huiyansdk.enums.PageColorStyle;

/**
 * Stores the check settings the app sets; only the license can be read back, as no other field has
 * a getter.
 */
public class HuiYanSdkConfig {

    private String authLicense;
    private boolean recordVideo;
    private boolean closeEncrypt;
    private LanguageStyle languageStyle;
    private long prepareFaceTimeOutMs;
    private long authTimeOutMs;
    private HuiYanLiveMode huiYanLiveMode;
    private PageColorStyle pageColorStyle;

    public String getAuthLicense() {
        return authLicense;
    }

    public void setAuthLicense(String authLicense) {
        this.authLicense = authLicense;
    }

    public void setRecordVideo(boolean recordVideo) {
        this.recordVideo = recordVideo;
    }

    public void setCloseEncrypt(boolean closeEncrypt) {
        this.closeEncrypt = closeEncrypt;
    }

    public void setLanguageStyle(LanguageStyle languageStyle) {
        this.languageStyle = languageStyle;
    }

    public void setPrepareFaceTimeOutMs(long prepareFaceTimeOutMs) {
        this.prepareFaceTimeOutMs = prepareFaceTimeOutMs;
    }

    public void setAuthTimeOutMs(long authTimeOutMs) {
        this.authTimeOutMs = authTimeOutMs;
    }

    public void setHuiYanLiveMode(HuiYanLiveMode huiYanLiveMode) {
        this.huiYanLiveMode = huiYanLiveMode;
    }

    public void setPageColorStyle(PageColorStyle pageColorStyle) {
        this.pageColorStyle = pageColorStyle;
    }
}
