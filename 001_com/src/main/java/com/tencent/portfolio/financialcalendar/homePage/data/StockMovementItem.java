/*
 * Groups StockItem entries together with total and type strings.
 */
package com.tencent.portfolio.financialcalendar.homePage.data;

import java.util.ArrayList;

public class StockMovementItem {
    public ArrayList<StockItem> data = new ArrayList<>();
    public String total;
    public String type;
}
