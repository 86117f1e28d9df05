/*
 * Process-wide holder for the latest fetched number data, detail data and item lists, reached
 * through one lazily created instance. Callers store results with the setters and read them back
 * elsewhere. Market numbers pick the slot: 0, 2 and 5 have number slots and 0 and 2 have detail
 * slots. Any other market stores nothing and reads null. The contains methods check whether a
 * given item is in a detail data's ssrq or sgrq list.
 */
package com.tencent.portfolio.market.data;

import java.util.ArrayList;

public class CIPODataManager {
    private static CIPODataManager instance = null;
    private CNewStockData.CIPONumData hsNumData = null;
    private CNewStockData.CIPOHSDetailData hsDetailData = null;
    private CNewStockData.CIPONumData hkNumData = null;
    private CNewStockData.CIPOHKDetailData hkDetailData = null;
    private CNewStockData.CIPONumData otherNumData = null;
    private ArrayList<CNewStockData.CIPOHSDetailItem> hsDetailItems = null;
    private ArrayList<CNewStockData.CIPOHSConvertibleBondDetailItem> convertibleBondItems = null;

    private CIPODataManager() {
    }

    /**
     * The instance is created on the first call, and every later call returns that same instance.
     */
    public static CIPODataManager getInstance() {
        if (instance == null) {
            instance = new CIPODataManager();
        }
        return instance;
    }

    /**
     * Any market other than 0, 2 or 5 is ignored, so getNumData for that market keeps returning
     * null.
     */
    public void setNumData(int market, CNewStockData.CIPONumData d) {
        switch (market) {
            case 0:
                hsNumData = d;
                return;
            case 2:
                hkNumData = d;
                return;
            case 5:
                otherNumData = d;
                return;
            default:
                return;
        }
    }

    public CNewStockData.CIPONumData getNumData(int market) {
        switch (market) {
            case 0:
                return hsNumData;
            case 2:
                return hkNumData;
            case 5:
                return otherNumData;
            default:
                return null;
        }
    }

    public ArrayList<CNewStockData.CIPOHSDetailItem> getHsDetailItems() {
        return hsDetailItems;
    }

    public void setHsDetailItems(ArrayList<CNewStockData.CIPOHSDetailItem> items) {
        this.hsDetailItems = items;
    }

    public void setHsDetailData(CNewStockData.CIPOHSDetailData d) {
        this.hsDetailData = d;
    }

    /**
     * Returns Object because the two markets hold different types. A caller must cast to
     * CIPOHSDetailData for 0 and to CIPOHKDetailData for 2.
     */
    public Object getDetailData(int market) {
        if (market == 0) {
            return hsDetailData;
        } else if (market == 2) {
            return hkDetailData;
        }
        return null;
    }

    public ArrayList<CNewStockData.CIPOHSConvertibleBondDetailItem> getConvertibleBondItems() {
        return convertibleBondItems;
    }

    public void setConvertibleBondItems(ArrayList<CNewStockData.CIPOHSConvertibleBondDetailItem> convertibleBondItems) {
        this.convertibleBondItems = convertibleBondItems;
    }

    public void setHkDetailData(CNewStockData.CIPOHKDetailData d) {
        this.hkDetailData = d;
    }

    /**
     * Market 0 casts the item to CIPOHSDetailItem and market 2 casts it to CIPOHKDetailItem, so an
     * item of the other type throws ClassCastException. Missing data, a null list or any other
     * market returns false. contains uses equals, which neither item class overrides, so only the
     * same object instance matches.
     */
    public boolean containsSsrqItem(int market, Object item) {
        if (market == 0 && hsDetailData != null && hsDetailData.ssrqArrayList != null) {
            return hsDetailData.ssrqArrayList.contains((CNewStockData.CIPOHSDetailItem) item);
        }
        if (market != 2 || hkDetailData == null || hkDetailData.ssrqArrayList == null) {
            return false;
        }
        return hkDetailData.ssrqArrayList.contains((CNewStockData.CIPOHKDetailItem) item);
    }

    /**
     * Same rules as containsSsrqItem, but checked against the sgrq lists.
     */
    public boolean containsSgrqItem(int market, Object item) {
        if (market == 0 && hsDetailData != null && hsDetailData.sgrqArrayList != null) {
            return hsDetailData.sgrqArrayList.contains((CNewStockData.CIPOHSDetailItem) item);
        }
        if (market != 2 || hkDetailData == null || hkDetailData.sgrqArrayList == null) {
            return false;
        }
        return hkDetailData.sgrqArrayList.contains((CNewStockData.CIPOHKDetailItem) item);
    }
}
