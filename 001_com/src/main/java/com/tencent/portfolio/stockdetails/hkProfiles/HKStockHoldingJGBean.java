/*
 * Pairs a title with a list of HKStockHoldingJgItem rows; both stay null until assigned.
 */
package com.tencent.portfolio.stockdetails.hkProfiles;

import java.util.ArrayList;

public class HKStockHoldingJGBean {
    public String title;
    public ArrayList<HKStockHoldingJgItem> items;
}
