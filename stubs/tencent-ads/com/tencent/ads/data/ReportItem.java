// Stand-in for the ads SDK's report item (com.tencent.ads.data.ReportItem): a ping URL, the play time it fires at, and whether it has fired.
package com.tencent.ads.data;

public class ReportItem {
    private String url;
    private int reportTime;
    private boolean pinged;

    public ReportItem(String url, int reportTime) {
        this.url = url;
        this.reportTime = reportTime;
    }

    public String getUrl() {
        return url;
    }

    public int getReportTime() {
        return reportTime;
    }

    public boolean isPinged() {
        return pinged;
    }

    public void setPinged(boolean pinged) {
        this.pinged = pinged;
    }
}
