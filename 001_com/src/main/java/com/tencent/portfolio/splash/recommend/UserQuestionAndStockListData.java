/*
 * Result of the questionnaire and stock-list request: a status code, a message and the parsed
 * recommendations.
 */
package com.tencent.portfolio.splash.recommend;

import java.util.ArrayList;
import java.util.List;

/**
 * 接口返回类,用于封装需要返回的数据和错误码
 */
public class UserQuestionAndStockListData {

    /**
     * Starts at -1, so a response body that cannot be parsed as JSON reads as not normal.
     */
    private int code = -1;//0:正常，非0:不正常
    private String message;

    /**
     * Empty by default, so callers get an empty list when the response code is non-zero.
     */
    private List<StockRecommendInfo> stockList = new ArrayList<>();

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<StockRecommendInfo> getStockList() {
        return stockList;
    }

    public void setStockList(List<StockRecommendInfo> stockList) {
        this.stockList = stockList;
    }
}
