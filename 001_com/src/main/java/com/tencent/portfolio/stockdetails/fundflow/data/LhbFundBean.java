/*
 * Holds one element of LhbBean's buyParsed or sellParsed lists as plain string fields plus a list
 * of strings, each with a getter and setter that do no checks or conversion. Because the class is
 * Serializable, any field added to it must itself be serializable.
 */
package com.tencent.portfolio.stockdetails.fundflow.data;

import java.io.Serializable;
import java.util.List;

public class LhbFundBean implements Serializable {
    private String stockCode;
    private String stockName;
    private String jineMr;
    private String jineMc;
    private String rate;
    private List<String> hotList;

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getStockName() {
        return stockName;
    }

    public void setJineMr(String jineMr) {
        this.jineMr = jineMr;
    }

    public String getJineMr() {
        return jineMr;
    }

    public void setJineMc(String jineMc) {
        this.jineMc = jineMc;
    }

    public String getJineMc() {
        return jineMc;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getRate() {
        return rate;
    }

    public void setHotList(List<String> hotList) {
        this.hotList = hotList;
    }

    public List<String> getHotList() {
        return hotList;
    }
}
