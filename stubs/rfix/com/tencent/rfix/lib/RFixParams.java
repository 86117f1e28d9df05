// Stand-in for the RFix hot-fix SDK's parameters (com.tencent.rfix.lib.RFixParams): the app, device and user a
// patch config request is made for.
package com.tencent.rfix.lib;

public class RFixParams {
    private final String appId;
    private final String appKey;
    private String deviceManufacturer;
    private String deviceModel;
    private String appVersion;
    private String userId;

    public RFixParams(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public RFixParams setDeviceManufacturer(String deviceManufacturer) {
        this.deviceManufacturer = deviceManufacturer;
        return this;
    }

    public RFixParams setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
        return this;
    }

    public RFixParams setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public RFixParams setUserId(String userId) {
        this.userId = userId;
        return this;
    }
}
