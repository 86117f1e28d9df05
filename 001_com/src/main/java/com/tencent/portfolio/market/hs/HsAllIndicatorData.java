/*
 * Holds one parsed response: its status code, its message and one HsIndicatorData per stock,
 * filled by HsAllIndicatorRequest; code and message have no getters and show only in toString.
 */
package com.tencent.portfolio.market.hs;

import java.util.ArrayList;
import java.util.List;

public class HsAllIndicatorData {

    private String code;
    private String message;
    /**
     * Starts empty, so getDataList is non-null when the response has no usable data array.
     */
    private List<HsIndicatorData> dataList = new ArrayList<>();

    HsAllIndicatorData() {
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<HsIndicatorData> getDataList() {
        return dataList;
    }

    public void setDataList(List<HsIndicatorData> dataList) {
        this.dataList = dataList;
    }

    @Override
    public String toString() {
        return "HsAllIndicatorData{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", dataList=" + dataList +
                '}';
    }
}
