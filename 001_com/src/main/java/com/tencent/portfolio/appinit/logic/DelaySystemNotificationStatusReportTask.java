/*
 * Reports whether system notifications are enabled for this app to a device-report endpoint. The
 * device ids and the enabled flag are read on the calling thread. A new plain Thread then builds
 * the request URL and sends it through TPHttpRequest. The callback only logs the outcome, and
 * nothing is retried or stored. Nothing is sent unless the device's MD5 id is valid.
 */
package com.tencent.portfolio.appinit.logic;

import com.example.func_bossreportmodule.DeviceInfo;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPHttpRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.module.launchtask.task.MainTask;
import com.tencent.portfolio.utils.NotificationSettingUtils;

/**
 * 上报安卓系统通知开关状态
 */
public class DelaySystemNotificationStatusReportTask extends MainTask {
    @Override
    public void run() {
        reportSystemNotificationStatus();
    }

    /**
     * 在后台线程上报安卓系统通知开关状态
     */
    private void reportSystemNotificationStatus(){
        // Without a valid MD5 id the method returns before any thread is created.
        if (!DeviceInfo.getInstance().isMidMd5Valid()) {
            return;
        }
        final String deviceID = DeviceInfo.getInstance().getMidMd5();
        final String bossdevid = DeviceInfo.getInstance().getMid();
        // The status is "1" when enabled and "0" otherwise. It is read once here, so the value
        // sent is the one at task run time, not at request time.
        final String sysStatus = NotificationSettingUtils.isNotificationEnabled(PConfigurationCore.sApplicationContext) ? "1" : "0";
        TPHttpRequest.TPHttpRequestCallback mCallBack = new TPHttpRequest.TPHttpRequestCallback() {
            @Override
            public int onRequestComplete(String url, byte[] file) {
                QLog.dd("DelaySystemNotificationStatusReportTask", "onRequestComplete");
                return 0;
            }

            @Override
            public int onRequestComplete(String url, String responseData) {
                QLog.dd("DelaySystemNotificationStatusReportTask", "onRequestComplete"  + url + ", responseData - " + responseData);
                return 0;
            }

            @Override
            public void onRequestFailed(String url, int nErrorCode, String sErrorMessage) {
                QLog.dd("DelaySystemNotificationStatusReportTask", "onRequestFailed"  + url + ", errorCode - " + nErrorCode);
            }
        };

        Runnable noifyEnabledReportRunnable = new Runnable() {
            @Override
            public void run() {
                // The three %s placeholders are filled in the order bossdevid, devid, status. For
                // example, ids X and Y with notifications on give
                // "...modsys?bossdevid=X&devid=Y&status=1". PMIGReport.combineUrl is then applied
                // to the finished URL.
                String url = DomainManager.INSTANCE.getHangqingServer() +  "/appstock/device/report/modsys?bossdevid=%s&devid=%s&status=%s";
                url = String.format(url, bossdevid, deviceID, sysStatus);
                TPHttpRequest httpRequest = new TPHttpRequest(mCallBack);
                httpRequest.requestData(PMIGReport.combineUrl(url));
            }
        };

        // Each run creates its own thread; the request and its callback run off the main thread.
        Thread noifyEnabledReportThread = new Thread(noifyEnabledReportRunnable);
        noifyEnabledReportThread.start();
    }
}
