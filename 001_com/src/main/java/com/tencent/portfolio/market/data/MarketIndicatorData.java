/*
 * Holds one ranking row as display strings and gives them to the list by column key through
 * getValueByKey. MarketAllIndicatorRequest fills the core fields through the setters, and setName
 * and setCode also fill the inherited stock name and code. The lzg, zdfD5 to zdfYear and zgb
 * fields have setters but no getters, so getValueByKey is the only way to read them.
 */
package com.tencent.portfolio.market.data;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;

/**
 * One rank row; every field holds preformatted display text, not numbers. As a stock it carries
 * the row's name and code (the list looks up its type and market icon from them).
 */
public class MarketIndicatorData extends BaseStockData {
    private String name;
    private String code;
    private String price;
    private String priceRatio;
    private String priceChange;
    private String exchange;
    private String volumeRatio;
    private String amplitude;
    private String volume;
    private String turnover;
    private String peTtm;
    private String pn;
    private String marketValue;
    private String circulatedMarketValue;
    private String state;
    private String speed;
    private String lzg;
    private String zdfD5;
    private String zdfD20;
    private String zdfD60;
    private String zdfW52;
    private String zdfYear;
    private String zgb;
    /** Convertible-bond rows: the underlying stock's price and its limit-up price, and the listing date (yyyy-MM-dd). */
    private String zgPrice;
    private String zgZtj;
    private String ssrq;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        // Also sets the inherited stock name so that the row works wherever a BaseStockData is
        // expected.
        this.name = name;
        this.mStockName = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
        // Builds a new StockCode from the text on every call, including from the "--" placeholder
        // the parser uses when a row has no code.
        this.mStockCode = new StockCode(code);
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceRatio() {
        return priceRatio;
    }

    public void setPriceRatio(String priceRatio) {
        this.priceRatio = priceRatio;
    }

    public String getPriceChange() {
        return priceChange;
    }

    public void setPriceChange(String priceChange) {
        this.priceChange = priceChange;
    }

    public String getExchange() {
        return exchange;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }

    public String getVolumeRatio() {
        return volumeRatio;
    }

    public void setVolumeRatio(String volumeRatio) {
        this.volumeRatio = volumeRatio;
    }

    public String getAmplitude() {
        return amplitude;
    }

    public void setAmplitude(String amplitude) {
        this.amplitude = amplitude;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getTurnover() {
        return turnover;
    }

    public void setTurnover(String turnover) {
        this.turnover = turnover;
    }

    public String getPeTtm() {
        return peTtm;
    }

    public void setPeTtm(String peTtm) {
        this.peTtm = peTtm;
    }

    public String getPn() {
        return pn;
    }

    public void setPn(String pn) {
        this.pn = pn;
    }

    public String getMarketValue() {
        return marketValue;
    }

    public void setMarketValue(String marketValue) {
        this.marketValue = marketValue;
    }

    public String getCirculatedMarketValue() {
        return circulatedMarketValue;
    }

    public void setCirculatedMarketValue(String circulatedMarketValue) {
        this.circulatedMarketValue = circulatedMarketValue;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Private, so code outside this class reads speed only through getValueByKey("speed").
     */
    private String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setLzg(String lzg) {
        this.lzg = lzg;
    }

    public void setZdfD5(String zdfD5) {
        this.zdfD5 = zdfD5;
    }

    public void setZdfD20(String zdfD20) {
        this.zdfD20 = zdfD20;
    }

    public void setZdfD60(String zdfD60) {
        this.zdfD60 = zdfD60;
    }

    public void setZdfW52(String zdfW52) {
        this.zdfW52 = zdfW52;
    }

    public void setZdfYear(String zdfYear) {
        this.zdfYear = zdfYear;
    }

    public void setZgb(String zgb) {
        this.zgb = zgb;
    }

    public String getZgPrice() {
        return zgPrice;
    }

    public String getZgZtj() {
        return zgZtj;
    }

    public String getSsrq() {
        return ssrq;
    }

    /**
     * Returns the display text for a column key. The keys are the list's names and differ from the
     * JSON names: "peTTM" for pe_ttm and "leadingStock" for lzg. Matching is case-sensitive, as
     * "UpStockRatio" shows. An unknown key gives "", a known key whose field was never set gives
     * null, and a null key throws NullPointerException from the string switch.
     */
    public String getValueByKey(String key) {
        switch (key) {
            case "price":
                return getPrice();
            case "priceRatio":
                return getPriceRatio();
            case "priceChange":
                return getPriceChange();
            case "exchange":
                return getExchange();
            case "volumeRatio":
                return getVolumeRatio();
            case "amplitude":
                return getAmplitude();
            case "volume":
                return getVolume();
            case "turnover":
                return getTurnover();
            case "peTTM":
                return getPeTtm();
            case "pn":
                return getPn();
            case "circulatedMarketValue":
                return getCirculatedMarketValue();
            case "marketValue":
                return getMarketValue();
            case "speed":
                return getSpeed();
            // These fields have no getters, so they are returned directly.
            case "leadingStock":
                return lzg;
            case "priceRatioD5":
                return zdfD5;
            case "priceRatioD20":
                return zdfD20;
            case "priceRatioD60":
                return zdfD60;
            case "priceRatioW52":
                return zdfW52;
            case "priceRatioY":
                return zdfYear;
            case "UpStockRatio":
                return zgb;
            default:
                return "";
        }
    }
}
