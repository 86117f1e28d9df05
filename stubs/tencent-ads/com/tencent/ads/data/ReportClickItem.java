// Stand-in for the ads SDK's click report item (com.tencent.ads.data.ReportClickItem): URL, click type and report type (1 API, else SDK).
package com.tencent.ads.data;

public class ReportClickItem {
    private String url;
    private int clickType;
    private int reportType;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getClickType() {
        return clickType;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    public int getReportType() {
        return reportType;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }
}
