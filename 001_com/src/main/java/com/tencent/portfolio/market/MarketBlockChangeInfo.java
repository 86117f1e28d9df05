/*
 * Holds one block change record: its symbol, name, time, id, type, change percentage (zdf) and a
 * list of per-stock changes, with a validity check and a string form for logging.
 */
package com.tencent.portfolio.market;

import java.util.ArrayList;

public class MarketBlockChangeInfo {
    public String blockCode;
    private String symbol;
    private String name;
    private String dataTime;
    private String id;
    private String zdf; //涨跌幅
    private int type;

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDataTime() {
        return dataTime;
    }

    public void setDataTime(String dataTime) {
        this.dataTime = dataTime;
    }



    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getZdf() {
        return zdf;
    }

    public void setZdf(String zdf) {
        this.zdf = zdf;
    }

    /**
     * Starts as an empty list, so toString prints [] until setChangeList runs. setChangeList keeps
     * the reference it is given rather than copying it.
     */
    private ArrayList<ChangeStockData> changeList = new ArrayList<>();

    public void setChangeList(ArrayList<ChangeStockData> changeStockDataList) {
        changeList = changeStockDataList;
    }

    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Takes an int, which is widened into the long field.
     */
    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Only id, dataTime and symbol must be non-null. Name, zdf, type and the change list are not
     * checked.
     */
    public boolean isValid() {
        return (this.id != null && this.dataTime != null && this.symbol != null);
    }

    /**
     * One stock inside the block's change list. Its toString labels the fields with an m prefix
     * that the field names do not have.
     */
    public static class ChangeStockData {

        public String stockCode;
        public String stockName;
        public String zdf;

        @Override
        public String toString() {
            return "ChangeStockData{" +
                    "mStockCode='" + stockCode + '\'' +
                    ", mStockName='" + stockName + '\'' +
                    ", mZdf='" + zdf + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // blockCode and timestamp are left out of this string.
        return "MarketBlockChangeInfo{" +
                "Symbol='" + symbol + '\'' +
                ", Name='" + name + '\'' +
                ", DataTime='" + dataTime + '\'' +
                ", ID='" + id + '\'' +
                ", Type=" + type +
                ", Zdf='" + zdf + '\'' +
                ", mChangeList=" + changeList +
                '}';
    }
}
