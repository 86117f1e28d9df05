/*
 * Holds one row of a block indicator ranking as display-ready strings.
 * CHSBlockIndicatorInfoRequest fills it field by field through the setters, and it is read back
 * only through toString. The parser stores formatted text, such as "--" for empty values, a
 * percent sign on turnover rate and amplitude, and 亿 on market caps, so no field here is numeric.
 */
package com.tencent.portfolio.stockdetails.block;

public class BlockIndicatorInfo {
    /**
     * Every field stays null until its setter runs, and the parser calls a setter only when the
     * matching JSON key is present, so absent keys leave nulls.
     */
    private String stockCode;
    private String stockName;
    private String latestPrice;
    private String changePercent;
    private String changeAmount;
    private String turnoverRate;
    private String volumeRatio;
    private String amplitude;
    private String volume;
    private String turnover;
    private String peTtm;
    private String pn;
    private String totalMarketCap;
    private String floatMarketCap;
    private String state;

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public void setLatestPrice(String latestPrice) {
        this.latestPrice = latestPrice;
    }

    public void setChangePercent(String changePercent) {
        this.changePercent = changePercent;
    }

    public void setChangeAmount(String changeAmount) {
        this.changeAmount = changeAmount;
    }

    public void setTurnoverRate(String turnoverRate) {
        this.turnoverRate = turnoverRate;
    }

    public void setVolumeRatio(String volumeRatio) {
        this.volumeRatio = volumeRatio;
    }

    public void setAmplitude(String amplitude) {
        this.amplitude = amplitude;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public void setTurnover(String turnover) {
        this.turnover = turnover;
    }

    public void setPeTtm(String peTtm) {
        this.peTtm = peTtm;
    }

    /**
     * Like code, name and state, pn is stored exactly as received, so an empty string stays empty
     * instead of becoming "--".
     */
    public void setPn(String pn) {
        this.pn = pn;
    }

    public void setTotalMarketCap(String totalMarketCap) {
        this.totalMarketCap = totalMarketCap;
    }

    public void setFloatMarketCap(String floatMarketCap) {
        this.floatMarketCap = floatMarketCap;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    public String toString() {
        // The labels are the response's JSON keys rather than the field names (latestPrice prints
        // as zxj), which makes a row easy to match against the raw payload; null fields print as
        // the text null.
        return "BlockIndicatorInfo{" +
                "code='" + stockCode + '\'' +
                ", name='" + stockName + '\'' +
                ", zxj='" + latestPrice + '\'' +
                ", zdf='" + changePercent + '\'' +
                ", zd='" + changeAmount + '\'' +
                ", hsl='" + turnoverRate + '\'' +
                ", lb='" + volumeRatio + '\'' +
                ", zf='" + amplitude + '\'' +
                ", volume='" + volume + '\'' +
                ", turnover='" + turnover + '\'' +
                ", pe_ttm='" + peTtm + '\'' +
                ", pn='" + pn + '\'' +
                ", zsz='" + totalMarketCap + '\'' +
                ", ltsz='" + floatMarketCap + '\'' +
                ", state='" + state + '\'' +
                '}';
    }
}
