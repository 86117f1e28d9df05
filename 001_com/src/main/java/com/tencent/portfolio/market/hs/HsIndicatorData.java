/*
 * Holds one stock's values from the all-indicator response as display-ready strings set by
 * HsAllIndicatorRequest. Most getters are private, so getValueByKey is the way outside code reads
 * a column, using the same short key the parser read from the JSON, for example "zxj" for the
 * latest price. Name, code and pn have public getters; pn has no key in getValueByKey, and
 * HsAllIndicatorRequest never sets it.
 */
package com.tencent.portfolio.market.hs;

public class HsIndicatorData {

    /**
     * Set to "--" by the parser when the response has no name.
     */
    private String stockName;
    private String stockCode;
    private String latestPrice;
    /**
     * Signed with "%", such as "+1.23%", or "--".
     */
    private String changeRatio;
    private String turnoverRate;
    /**
     * Scaled display text such as "5.68万" or "1.23亿", not a raw count.
     */
    private String volume;
    /**
     * Display text in 亿 or 万 units, produced by formatTurnover.
     */
    private String turnover;
    private String volumeRatio;
    private String amplitude;
    private String peTtm;
    /**
     * Raw response number with "亿" appended; marketValue below is formed the same way.
     */
    private String circulatedMarketValue;
    private String marketValue;
    /**
     * Signed like changeRatio but without a percent sign.
     */
    private String priceChange;
    private String changeSpeed;
    /**
     * Only reachable through getPn and setPn; it is part of neither getValueByKey nor toString.
     */
    private String pn;

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    private String getLatestPrice() {
        return latestPrice;
    }

    public void setLatestPrice(String latestPrice) {
        this.latestPrice = latestPrice;
    }

    private String getChangeRatio() {
        return changeRatio;
    }

    public void setChangeRatio(String changeRatio) {
        this.changeRatio = changeRatio;
    }

    private String getTurnoverRate() {
        return turnoverRate;
    }

    public void setTurnoverRate(String turnoverRate) {
        this.turnoverRate = turnoverRate;
    }

    private String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    private String getTurnover() {
        return turnover;
    }

    public void setTurnover(String turnover) {
        this.turnover = turnover;
    }

    private String getVolumeRatio() {
        return volumeRatio;
    }

    public void setVolumeRatio(String volumeRatio) {
        this.volumeRatio = volumeRatio;
    }

    private String getAmplitude() {
        return amplitude;
    }

    public void setAmplitude(String amplitude) {
        this.amplitude = amplitude;
    }

    private String getPeTtm() {
        return peTtm;
    }

    public void setPeTtm(String peTtm) {
        this.peTtm = peTtm;
    }

    private String getCirculatedMarketValue() {
        return circulatedMarketValue;
    }

    public void setCirculatedMarketValue(String circulatedMarketValue) {
        this.circulatedMarketValue = circulatedMarketValue;
    }

    private String getMarketValue() {
        return marketValue;
    }

    public void setMarketValue(String marketValue) {
        this.marketValue = marketValue;
    }

    private String getPriceChange() {
        return priceChange;
    }

    public void setPriceChange(String priceChange) {
        this.priceChange = priceChange;
    }

    private String getChangeSpeed() {
        return changeSpeed;
    }

    public void setChangeSpeed(String changeSpeed) {
        this.changeSpeed = changeSpeed;
    }

    public String getPn() {
        return pn;
    }

    public void setPn(String pn) {
        this.pn = pn;
    }

    /**
     * Maps a response key to its field; "stockName" and "stockCode" are not keys here. An unknown
     * key returns an empty string, a known key whose field was never set returns null, and a null
     * key throws NullPointerException from the String switch.
     */
    public String getValueByKey(String key) {
        String value = "";
        switch (key) {
            case "zxj":
                value = this.getLatestPrice();
                break;
            case "zdf":
                value = this.getChangeRatio();
                break;
            case "hsl":
                value = this.getTurnoverRate();
                break;
            case "cjl":
                value = this.getVolume();
                break;
            case "cje":
                value = this.getTurnover();
                break;
            case "lb":
                value = this.getVolumeRatio();
                break;
            case "zf":
                value = this.getAmplitude();
                break;
            case "syl":
                value = this.getPeTtm();
                break;
            case "ltsz":
                value = this.getCirculatedMarketValue();
                break;
            case "zsz":
                value = this.getMarketValue();
                break;
            case "zde":
                value = this.getPriceChange();
                break;
            case "zs":
                value = this.getChangeSpeed();
                break;
            default:
                break;
        }
        return value;
    }

    @Override
    public String toString() {
        // Labels the fields with the response keys used by getValueByKey and leaves pn out.
        return "HsIndicatorData{" +
                "stockName='" + stockName + '\'' +
                ", stockCode='" + stockCode + '\'' +
                ", zxj='" + latestPrice + '\'' +
                ", zdf='" + changeRatio + '\'' +
                ", hsl='" + turnoverRate + '\'' +
                ", cjl='" + volume + '\'' +
                ", cje='" + turnover + '\'' +
                ", lb='" + volumeRatio + '\'' +
                ", zf='" + amplitude + '\'' +
                ", syl='" + peTtm + '\'' +
                ", ltsz='" + circulatedMarketValue + '\'' +
                ", zsz='" + marketValue + '\'' +
                ", zde='" + priceChange + '\'' +
                ", zs='" + changeSpeed + '\'' +
                '}';
    }
}
