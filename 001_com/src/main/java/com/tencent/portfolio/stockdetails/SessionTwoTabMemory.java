/*
 * Keeps one process-wide int value for each market (HS, HK, US, UK) and each security type, with a
 * changed flag per slot that setValue raises only when the stored value actually differs.
 * getStockTypeIndex picks the slot and the isXxStock checks pick the market array. setValue and
 * getValue try the markets in the same order (HS, HK, US, UK), so a value reads back from the
 * array it was written to.
 */
package com.tencent.portfolio.stockdetails;

import com.tencent.portfolio.common.data.BaseStockData;

public class SessionTwoTabMemory {

    /**
     * There are five slots per market, indexed by getStockTypeIndex (0 GP, 1 ZS, 2 PT, 3 ZQ, 4
     * QZ); unlike SessionOneTabMemory, there is no JJ slot.
     */
    private int[] hsValues = new int[5];
    private int[] hkValues = new int[5];
    private int[] usValues = new int[5];
    private int[] ukValues = new int[5];
    private boolean[] hsChanged = new boolean[5];
    private boolean[] hkChanged = new boolean[5];
    private boolean[] usChanged = new boolean[5];
    private boolean[] ukChanged = new boolean[5];
    private int tabIndex = 0;

    private SessionTwoTabMemory() {
        for (int i=0; i<hsValues.length; ++i) {
            hsValues[i] = 0;
        }
        for (int i=0; i<hkValues.length; ++i) {
            hkValues[i] = 0;
        }
        for (int i=0; i<usValues.length; ++i) {
            usValues[i] = 0;
        }
        for (int i=0; i<ukValues.length; ++i) {
            ukValues[i] = 0;
        }
        for (int i=0; i<hsChanged.length; ++i) {
            hsChanged[i] = false;
        }
        for (int i=0; i<hkChanged.length; ++i) {
            hkChanged[i] = false;
        }
        for (int i=0; i<usChanged.length; ++i) {
            usChanged[i] = false;
        }
        for (int i=0; i<ukChanged.length; ++i) {
            ukChanged[i] = false;
        }
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call.
     */
    static private class SingletonHolder {
        static private SessionTwoTabMemory instance = new SessionTwoTabMemory();
    }

    static public SessionTwoTabMemory getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The first match wins, and QZ is tested before ZQ, so a stock that answers true to both gets
     * 4, not 3; -1 means no slot.
     */
    private int getStockTypeIndex(BaseStockData stockData) {
        if(stockData.isGP()) return 0;
        if(stockData.isZS()) return 1;
        if(stockData.isPT()) return 2;
        //qz->权证 zq->债券
        if(stockData.isQZ()) return 4;
        if(stockData.isZQ()) return 3;
        return -1;
    }

    /**
     * HS accepts GP, ZS, ZQ, PT and QZ, while HK, US and UK accept only GP and ZS. So an HK stock
     * that is neither HKGP nor HKZS matches no market and is neither stored nor read, even with a
     * valid index.
     */
    private boolean isHsStock(BaseStockData stockData) {

        return (stockData.isHSGP()
                ||stockData.isHSZS()
                ||stockData.isHSZQ()
                ||stockData.isHSPT()
                ||stockData.isHSQZ())
                &&!stockData.isHSGPNQ();//沪深三板单独处理
    }

    private boolean isUkStock(BaseStockData stockData) {

        return stockData.isUKGP()
                ||stockData.isUKZS();
    }

    private boolean isHkStock(BaseStockData stockData) {

        return stockData.isHKGP()
                ||stockData.isHKZS();
    }

    private boolean isUsStock(BaseStockData stockData) {

        return stockData.isUSGP()
                ||stockData.isUSZS();
    }

    /**
     * A write raises the changed flag only when the value differs; null stocks, stocks with no
     * slot and stocks in no listed market are ignored.
     */
    public void setValue(BaseStockData stockData, int val) {
        if (stockData == null) return;

        int index = getStockTypeIndex(stockData);
        if(index >= 0 && index < 5) {
            if(isHsStock(stockData)) {
                if (hsValues[index] != val) {
                    hsValues[index] = val;
                    hsChanged[index] = true;
                }
            } else if(isHkStock(stockData)) {
                if(hkValues[index] != val) {
                    hkValues[index] = val;
                    hkChanged[index] = true;
                }
            } else if(isUsStock(stockData)) {
                if(usValues[index] != val) {
                    usValues[index] = val;
                    usChanged[index] = true;
                }
            } else if (isUkStock(stockData)) {
                if(ukValues[index] != val) {
                    ukValues[index] = val;
                    ukChanged[index] = true;
                }
            }
        }

    }

    /**
     * Reads use the same market checks as setValue, so a stored value reads back for every market
     * and type that setValue stores.
     */
    public int getValue(BaseStockData stockData) {
        if (stockData == null) return 0;

        int index = getStockTypeIndex(stockData);

        // Falls through to 0 when the index is out of range or no market check passes, so an
        // unsupported stock reads the same as an untouched slot.
        if(index >= 0 && index < 5) {

            if (isHsStock(stockData)) {
                return hsValues[index];
            } else if(isHkStock(stockData)) {
                return hkValues[index];
            } else if(isUsStock(stockData)) {
                return usValues[index];
            } else if (isUkStock(stockData)) {
                return ukValues[index];
            }
        }

        return 0;
    }
}
