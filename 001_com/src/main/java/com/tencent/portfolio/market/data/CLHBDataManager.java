/*
 * Lazily created singleton that holds one CLHBDetailData value. setClhbDetailData stores the
 * value, and getClhbDetail hands it back as an Object.
 */
package com.tencent.portfolio.market.data;

public class CLHBDataManager {
    private static CLHBDataManager instance = null;
    private CNewStockData.CLHBDetailData clhbDetailData;

    private CLHBDataManager() {
        this.clhbDetailData = null;
    }

    public static CLHBDataManager getInstance() {
        if (instance == null) {
            instance = new CLHBDataManager();
        }
        return instance;
    }

    public void setClhbDetailData(CNewStockData.CLHBDetailData data) {
        this.clhbDetailData = data;
    }

    /**
     * Only type 0 returns the stored value, which is null until a value is set. Any other type
     * returns null.
     */
    public Object getClhbDetail(int type) {
        if (type == 0) {
            return this.clhbDetailData;
        }
        return null;
    }
}
