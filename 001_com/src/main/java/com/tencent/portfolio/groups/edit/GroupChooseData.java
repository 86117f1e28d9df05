/*
 * Pairs a portfolio group with an optional stock and a selection flag, forming one row of the
 * group-choice list; selection starts false.
 */
package com.tencent.portfolio.groups.edit;

import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;

import java.io.Serializable;

/**
 *  分组数据
 */
public class GroupChooseData implements Serializable {
    public PortfolioGroupData mGroupData;       // 分组数据
    public PortfolioGroupItem mStockData;       // 股票
    public boolean isGroupSelected = false;     // 分组是否被选中
}
