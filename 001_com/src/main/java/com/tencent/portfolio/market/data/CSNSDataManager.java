/*
 * Keeps the most recent detail data in one lazily created instance. setHsDetailData replaces the
 * stored data, and getDetailData returns it for market 0 and null for any other market.
 */
package com.tencent.portfolio.market.data;

public class CSNSDataManager {
    private static CSNSDataManager instance = null;
    private CNewStockData.CSNSHSDetailData hsDetailData = null;
    private CSNSDataManager() {
    }

    public static CSNSDataManager getInstance() {
        if (instance == null) {
            instance = new CSNSDataManager();
        }
        return instance;
    }

    public void setHsDetailData(CNewStockData.CSNSHSDetailData d) {
        this.hsDetailData = d;
    }

    public Object getDetailData(int market) {
        if (market == 0) {
            return hsDetailData;
        }
        return null;
    }
}
