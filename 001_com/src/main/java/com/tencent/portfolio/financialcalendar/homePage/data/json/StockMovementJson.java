/*
 * JSON response model extending TPJSONModelBase; its data holds per-date stock movement items and
 * starts as an empty list.
 */
package com.tencent.portfolio.financialcalendar.homePage.data.json;

import com.tencent.portfolio.connect.TPJSONModelBase;
import com.tencent.portfolio.financialcalendar.homePage.data.StockMovementDateItem;

import java.util.ArrayList;
import java.util.List;

//股票异动JSON
public class StockMovementJson extends TPJSONModelBase {

    public List<StockMovementDateItem> data = new ArrayList<>();
}
