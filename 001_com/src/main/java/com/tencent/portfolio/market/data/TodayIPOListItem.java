/*
 * Groups IPO detail entries into two lists, one of CIPOHSDetailItem and one of
 * CIPOHSConvertibleBondDetailItem. The constructor creates both lists empty, so callers can add
 * entries without checking for null.
 */
package com.tencent.portfolio.market.data;

import java.util.ArrayList;

public class TodayIPOListItem {
    public ArrayList<CNewStockData.CIPOHSDetailItem> hsItems;
    public ArrayList<CNewStockData.CIPOHSConvertibleBondDetailItem> convertibleBondItems;

    public TodayIPOListItem() {
        hsItems = new ArrayList<CNewStockData.CIPOHSDetailItem>();
        convertibleBondItems = new ArrayList<CNewStockData.CIPOHSConvertibleBondDetailItem>();
    }
}
