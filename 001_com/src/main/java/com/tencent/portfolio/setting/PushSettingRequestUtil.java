/*
 * Builds the push-switch server URLs from the configured quote server host and this device's ids,
 * passing each through PMIGReport.combineUrl.
 */
package com.tencent.portfolio.setting;

import com.example.func_bossreportmodule.DeviceInfo;
import com.tencent.domain.DomainManager;
import com.tencent.portfolio.common.report.PMIGReport;

public class PushSettingRequestUtil {
    /**
     * The id this device's push switches are registered under (the MD5 form of the device id).
     */
    public static String getRegistrationId() {
        return DeviceInfo.getInstance().getMidMd5();
    }

    public static String getSwitchStatusUrl() {
        String bossDevId = DeviceInfo.getInstance().getMidMd5();
        // The fetch carries only the MD5 form of the device id, as devid.
        return PMIGReport.combineUrl(String.format(DomainManager.INSTANCE.getHangqingServer() + "/appstock/device/report/getSwitchStatus?devid=%s", new Object[]{bossDevId}));
    }

    public static String getModSwitchUrl() {
        String bossDevId = DeviceInfo.getInstance().getMidMd5();
        String realDevId = DeviceInfo.getInstance().getMid();
        // devid gets the MD5 form and bossdevid gets the plain mid.
        return PMIGReport.combineUrl(String.format(DomainManager.INSTANCE.getHangqingServer() + "/appstock/device/report/modSwitch?devid=%s&type=android&bossdevid=%s", new Object[]{bossDevId, realDevId}));
    }
}
