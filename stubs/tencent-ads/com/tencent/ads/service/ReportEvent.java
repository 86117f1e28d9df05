// Stand-in for the ads SDK's ping event (com.tencent.ads.service.ReportEvent): URL, GET parameters or JSON body, and send flags.
package com.tencent.ads.service;

import java.util.Map;

public class ReportEvent {
    public String reqId;
    private String url;
    private String json;
    private Map<String, String> data;
    private boolean needEncryptData;
    private boolean livep;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public Map<String, String> getData() {
        return data;
    }

    public void setData(Map<String, String> data) {
        this.data = data;
    }

    public boolean isNeedEncryptData() {
        return needEncryptData;
    }

    public void setNeedEncryptData(boolean needEncryptData) {
        this.needEncryptData = needEncryptData;
    }

    public void setLivep(boolean livep) {
        this.livep = livep;
    }

    @Override
    public String toString() {
        return "ReportEvent[url=" + url + ", data=" + data + ", json=" + json + "]";
    }
}
