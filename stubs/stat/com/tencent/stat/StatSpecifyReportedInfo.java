// Stand-in for the MTA statistics SDK's per-event report settings (com.tencent.stat.StatSpecifyReportedInfo).
package com.tencent.stat;

/**
 * Plain holder; only sendImmediately is read, by StatServiceImpl.
 */
public class StatSpecifyReportedInfo {
    private String appKey;
    private String installChannel;
    private boolean sendImmediately;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getInstallChannel() {
        return installChannel;
    }

    public void setInstallChannel(String installChannel) {
        this.installChannel = installChannel;
    }

    public boolean isSendImmediately() {
        return sendImmediately;
    }

    public void setSendImmediately(boolean sendImmediately) {
        this.sendImmediately = sendImmediately;
    }
}
