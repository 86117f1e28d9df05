/*
 * Groups hot stock items, starting empty, under a title.
 */
package com.tencent.portfolio.mygroups.data;

import java.util.ArrayList;

public class HotStockData {
    public ArrayList<HotStockItem> stockItems = new ArrayList<>();
    public String title;
}
