/*
 * Carries the parsed result of one convertible bond ranking response: the status code, the message
 * and the row list. The list starts empty, so readers get an empty list rather than null when the
 * response has no data array.
 */
package com.tencent.portfolio.market.bond.data;

import java.util.ArrayList;
import java.util.List;

public class HsConvertibleBondsListAdapterData {
    private String code;
    private String message;

    private List<HsConvertibleBondsItem> dataList = new ArrayList<>();

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<HsConvertibleBondsItem> getDataList() {
        return dataList;
    }

    public void setDataList(List<HsConvertibleBondsItem> dataList) {
        this.dataList = dataList;
    }

    @Override
    public String toString() {
        // message has no getter, so this string is the only place in the class that reads it.
        return "HsConvertibleBondsListAdapterData{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", dataList=" + dataList +
                '}';
    }
}
