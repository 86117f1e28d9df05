/*
 * Pairs a title string with a list of holder rows; both stay null until assigned.
 */
package com.tencent.portfolio.stockdetails.hkProfiles;

import java.util.ArrayList;

public class HKStockHoldingGdItemData {
    public String title;
    public ArrayList<HKStockHoldingGdItem> items;
}
