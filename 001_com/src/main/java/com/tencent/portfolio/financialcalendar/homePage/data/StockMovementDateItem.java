/*
 * Pairs a date string with that date's StockMovementItem groups, in a list that starts empty.
 */
package com.tencent.portfolio.financialcalendar.homePage.data;

import java.util.ArrayList;

//股票异动返回数据实体类
public class StockMovementDateItem {
    public String date;
    public ArrayList<StockMovementItem> list = new ArrayList<>();
}
