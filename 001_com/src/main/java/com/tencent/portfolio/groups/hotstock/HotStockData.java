/*
 * Holds one titled section of hot stocks, shown as one row.
 */
package com.tencent.portfolio.groups.hotstock;

import java.util.ArrayList;

public class HotStockData {
    public String groupName;
    public ArrayList<HotStockItem> items = new ArrayList<HotStockItem>();
}
