package com.tencent.portfolio.groups.data;

import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;

/**
 * Both flags start false; item stays null until it is assigned.
 */
public class PortfoilioGroupStockItemEditData {

    public boolean checked=false;

    public boolean modified=false;


    public PortfolioGroupItem item;
}
