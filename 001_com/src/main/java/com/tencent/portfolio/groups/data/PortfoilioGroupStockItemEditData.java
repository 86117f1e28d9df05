package com.tencent.portfolio.groups.data;

import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;

/**
 * Both flags start false; groupItem stays null until it is assigned.
 */
public class PortfoilioGroupStockItemEditData {

    public boolean isSelected=false;

    public boolean modified=false;


    public PortfolioGroupItem groupItem;

    public boolean hasProfitLoss;
}
