/*
 * Holds one parsed page of a ranking response: the status code and message, the page's rows, the
 * total row count and the offset where the page starts. The constructor is package-private, so
 * instances are built inside this package, as MarketAllIndicatorRequest does.
 */
package com.tencent.portfolio.market.data;

import java.util.ArrayList;
import java.util.List;

public class MarketAllIndicatorData {
    private String code;
    private String message;
    /**
     * Starts as an empty list, so a response without rank_list still leaves callers a non-null
     * list.
     */
    private List<MarketIndicatorData> dataList = new ArrayList<>();
    private int totalCount;
    private int startIndex;

    MarketAllIndicatorData() {
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<MarketIndicatorData> getDataList() {
        return dataList;
    }

    public void setDataList(List<MarketIndicatorData> dataList) {
        this.dataList = dataList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    @Override
    public String toString() {
        // totalCount and startIndex are left out of the text.
        return "MarketAllIndicatorData{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", dataList=" + dataList +
                '}';
    }
}
