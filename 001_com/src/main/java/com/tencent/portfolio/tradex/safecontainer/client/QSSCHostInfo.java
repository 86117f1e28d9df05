/*
 * Plain holder of three public string fields, each with a preset value.
 */
package com.tencent.portfolio.tradex.safecontainer.client;

public class QSSCHostInfo {
    public String userId = "test";
    public String deviceId = "device111";
    public String newDeviceId = "deviceModelInfo";
}
