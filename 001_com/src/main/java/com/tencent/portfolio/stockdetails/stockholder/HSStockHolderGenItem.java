/*
 * Plain holder for one stock-holder summary: total and circulating share capital, a share count, a
 * CDR count with a flag for whether it was present, the holder count, average holdings, two
 * top-holder percentages and a rise percentage. All values stay as the strings that were set and
 * are never converted to numbers here. Most fields are private with getter and setter pairs.
 * hasCdrTotalShares and selected are public fields that callers read and assign directly.
 */
package com.tencent.portfolio.stockdetails.stockholder;

public class HSStockHolderGenItem {
    //总股本
    private String totalGuBen;
    /**
     * Kept separately from totalGuBen; neither value is derived from the other here.
     */
    private String totalShares;
    //存托凭证（CDR）总份数
    private String cdrTotalShares;
    // Whether the response carried the CDR count at all, even when empty.
    public boolean hasCdrTotalShares;
    //流通股本
    private String circulationGuBen;
    //股东人数
    private String shareholdersNumber;
    //人均持股
    private String averageHoldings;
    //前十大股东比例
    private String topHoldersPercent;
    //前十大流通股东比例
    private String topCirculationHoldersPercent;
    /**
     * Stored as a string like the other percentages, with no sign or unit added.
     */
    private String stockHoldersRisePercent;

    /**
     * Public mutable flag that starts false and has no accessor; callers set it directly.
     */
    public boolean selected = false;

    public String getTotalGuBen() {
        return totalGuBen;
    }

    public void setTotalGuBen(String totalGuBen) {
        this.totalGuBen = totalGuBen;
    }

    public String getTotalShares() {
        return totalShares;
    }

    public void setTotalShares(String totalShares) {
        this.totalShares = totalShares;
    }

    public String getCdrTotalShares() {
        return cdrTotalShares;
    }

    public void setCdrTotalShares(String cdrTotalShares) {
        this.cdrTotalShares = cdrTotalShares;
    }

    public String getCirculationGuBen() {
        return circulationGuBen;
    }

    public void setCirculationGuBen(String circulationGuBen) {
        this.circulationGuBen = circulationGuBen;
    }

    public String getShareholdersNumber() {
        return shareholdersNumber;
    }

    public void setShareholdersNumber(String shareholdersNumber) {
        this.shareholdersNumber = shareholdersNumber;
    }

    public String getAverageHoldings() {
        return averageHoldings;
    }

    public void setAverageHoldings(String averageHoldings) {
        this.averageHoldings = averageHoldings;
    }

    public String getTopHoldersPercent() {
        return topHoldersPercent;
    }

    public void setTopHoldersPercent(String topHoldersPercent) {
        this.topHoldersPercent = topHoldersPercent;
    }

    public String getTopCirculationHoldersPercent() {
        return topCirculationHoldersPercent;
    }

    public void setTopCirculationHoldersPercent(String topCirculationHoldersPercent) {
        this.topCirculationHoldersPercent = topCirculationHoldersPercent;
    }

    public String getStockHoldersRisePercent() {
        return stockHoldersRisePercent;
    }

    public void setStockHoldersRisePercent(String stockHoldersRisePercent) {
        this.stockHoldersRisePercent = stockHoldersRisePercent;
    }

    @Override
    public String toString() {
        // Leaves out totalShares, cdrTotalShares, hasCdrTotalShares and selected, so the log line
        // does not show the share counts or the flags.
        return "HSStockHolderGenItem{" +
                "totalGuBen='" + totalGuBen + '\'' +
                ", circulationGuBen='" + circulationGuBen + '\'' +
                ", shareholdersNumber='" + shareholdersNumber + '\'' +
                ", averageHoldings='" + averageHoldings + '\'' +
                ", topHoldersPercent='" + topHoldersPercent + '\'' +
                ", topCirculationHoldersPercent='" + topCirculationHoldersPercent + '\'' +
                ", stockHoldersRisePercent='" + stockHoldersRisePercent + '\'' +
                '}';
    }
}
