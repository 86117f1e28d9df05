/*
 * Wraps a group item with a checked flag that starts false.
 */
package com.tencent.portfolio.mygroups.data;

public class PortfoilioGroupStockItemEditData {
    public PortfolioGroupItem groupItem;
    public boolean isChecked = false;
}
