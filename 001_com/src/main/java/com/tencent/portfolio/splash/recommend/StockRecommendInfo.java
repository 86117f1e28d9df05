/*
 * Plain data holder for one recommended stock. UserQuestionInfoRequest fills it field by field
 * from JSON, and StockRecommendDataCenter reads its market and kind when filtering and ordering.
 */
package com.tencent.portfolio.splash.recommend;

public class StockRecommendInfo {
    private String name;
    private String kind;
    private String market;
    /**
     * Stays 0.0 when the response has no change_percent; string fields stay null when their keys
     * are absent.
     */
    private double changePercent;
    private String code;
    private String merit;

    public double getChangePercent() {
        return changePercent;
    }

    public void setChangePercent(double changePercent) {
        this.changePercent = changePercent;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMerit() {
        return merit;
    }

    public void setMerit(String merit) {
        this.merit = merit;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    /**
     * Prints every field, with unset strings shown as null, in a single line.
     */
    @Override
    public String toString() {
        return "StockRecommendInfo{" +
                "name='" + name + '\'' +
                ", kind='" + kind + '\'' +
                ", market='" + market + '\'' +
                ", changePercent=" + changePercent +
                ", code='" + code + '\'' +
                ", merit='" + merit + '\'' +
                '}';
    }
}
