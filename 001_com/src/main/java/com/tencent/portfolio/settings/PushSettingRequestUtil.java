/*
 * Builds the two push-switch request URLs on the quote server given by DomainManager: one reads
 * the device's switch status and one changes it. Both send the getMidMd5 value as devid. The
 * change URL also sends getMid as bossdevid along with type=android. PMIGReport.combineUrl
 * completes each URL before it is returned.
 */
package com.tencent.portfolio.settings;

import com.example.func_bossreportmodule.DeviceInfo;
import com.tencent.domain.DomainManager;
import com.tencent.portfolio.common.report.PMIGReport;

public class PushSettingRequestUtil {

    public static String getSwitchStatusUrl() {
        String devId = DeviceInfo.getInstance().getMidMd5();
        String format = DomainManager.INSTANCE.getHangqingServer() + "/appstock/device/report/getSwitchStatus?devid=%s";
        String url = String.format(format, devId);
        return PMIGReport.combineUrl(url);
    }

    public static String getModSwitchUrl() {
        String devId = DeviceInfo.getInstance().getMidMd5();
        String bossDev = DeviceInfo.getInstance().getMid();
        String format = DomainManager.INSTANCE.getHangqingServer() + "/appstock/device/report/modSwitch?devid=%s&type=android&bossdevid=%s";
        String url = String.format(format, devId, bossDev);
        return PMIGReport.combineUrl(url);
    }

}
