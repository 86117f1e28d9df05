/*
 * Mutable holder for one row of share data, with every value kept as a string and no validation or
 * parsing. Values are set and read through plain setter and getter pairs, and toString lists every
 * field on one line.
 */
package com.tencent.portfolio.market.us;

public class SecondarySharesItem {
    private String offerPrice;
    private String listingDate;
    private String identifier;
    private String stockCode;
    /**
     * This field has a setter but no getter, so its value shows up only through toString.
     */
    private String qtCode;
    private String cumulativeReturn;
    private String peRatio;
    private String latestPrice;
    private String changePercent;
    private String volume;
    private String turnoverRate;
    private String name;
    private String marketCap;

    public String getOfferPrice() {
        return offerPrice;
    }

    public void setOfferPrice(String offerPrice) {
        this.offerPrice = offerPrice;
    }

    public String getListingDate() {
        return listingDate;
    }

    public void setListingDate(String listingDate) {
        this.listingDate = listingDate;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setQtCode(String qtCode) {
        this.qtCode = qtCode;
    }

    public String getCumulativeReturn() {
        return cumulativeReturn;
    }

    /**
     * Several setters take short parameter names, and toString labels the matching fields with
     * those same short names instead of the field names.
     */
    public void setCumulativeReturn(String ljzf) {
        this.cumulativeReturn = ljzf;
    }

    public String getPeRatio() {
        return peRatio;
    }

    public void setPeRatio(String syl) {
        this.peRatio = syl;
    }

    public String getLatestPrice() {
        return latestPrice;
    }

    public void setLatestPrice(String zxj) {
        this.latestPrice = zxj;
    }

    public String getChangePercent() {
        return changePercent;
    }

    public void setChangePercent(String zdf) {
        this.changePercent = zdf;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String cjl) {
        this.volume = cjl;
    }

    public String getTurnoverRate() {
        return turnoverRate;
    }

    public void setTurnoverRate(String hsl) {
        this.turnoverRate = hsl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMarketCap() {
        return marketCap;
    }

    public void setMarketCap(String zsz) {
        this.marketCap = zsz;
    }

    /**
     * The labels differ from the field names: the first four are capitalized, and the share
     * figures use the short setter parameter names. Any search of this output must use those
     * labels. Null fields print as the text null.
     */
    @Override
    public String toString() {
        return "SecondarySharesItem{" +
                "OfferPrice='" + offerPrice + '\'' +
                ", ListingDate='" + listingDate + '\'' +
                ", Identifier='" + identifier + '\'' +
                ", StockCode='" + stockCode + '\'' +
                ", qtCode='" + qtCode + '\'' +
                ", ljzf='" + cumulativeReturn + '\'' +
                ", syl='" + peRatio + '\'' +
                ", zxj='" + latestPrice + '\'' +
                ", zdf='" + changePercent + '\'' +
                ", cjl='" + volume + '\'' +
                ", hsl='" + turnoverRate + '\'' +
                ", name='" + name + '\'' +
                ", zsz='" + marketCap + '\'' +
                '}';
    }
}
