// Stand-in for the ads SDK's app-download details (com.tencent.ads.data.DownloadItem): package, version, channel and download flags.
package com.tencent.ads.data;

public class DownloadItem {
    private String pname;
    private int versionCode;
    private String channelId;
    private boolean autoDownload;
    private boolean autoInstall;

    public void setPname(String pname) {
        this.pname = pname;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setAutoDownload(boolean autoDownload) {
        this.autoDownload = autoDownload;
    }

    public void setAutoInstall(boolean autoInstall) {
        this.autoInstall = autoInstall;
    }

    public String getPname() {
        return pname;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getChannelId() {
        return channelId;
    }

    public boolean isAutoDownload() {
        return autoDownload;
    }

    public boolean isAutoInstall() {
        return autoInstall;
    }
}
