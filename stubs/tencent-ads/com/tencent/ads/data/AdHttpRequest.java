// Stand-in for the ads SDK's GET request settings (com.tencent.ads.data.AdHttpRequest), as InternetService reads them.
package com.tencent.ads.data;

import java.util.Map;

public class AdHttpRequest {
    private String url;
    private String ua;
    private String reqId;
    private int timeout;
    private boolean needEncryptData;
    private boolean needRetryParam;
    private Map<String, String> dataMap;

    public AdHttpRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getUa() {
        return ua;
    }

    public String getReqId() {
        return reqId;
    }

    public int getTimeout() {
        return timeout;
    }

    public boolean isNeedEncryptData() {
        return needEncryptData;
    }

    public void setNeedEncryptData(boolean needEncryptData) {
        this.needEncryptData = needEncryptData;
    }

    public boolean isNeedRetryParam() {
        return needRetryParam;
    }

    public void setNeedRetryParam(boolean needRetryParam) {
        this.needRetryParam = needRetryParam;
    }

    public Map<String, String> getDataMap() {
        return dataMap;
    }

    public void setDataMap(Map<String, String> dataMap) {
        this.dataMap = dataMap;
    }
}
