/*
 * Defines the two calls each secondary quote list item provides. configureHeader sets up the list
 * header for dataPath, and createItemView builds or refills one row for a stock.
 */
package com.tencent.portfolio.market.secondary;

import android.view.LayoutInflater;
import android.view.View;

import com.tencent.portfolio.market.CMarketListViewHeader;
import com.tencent.portfolio.market.data.CNewStockData;

/**
 * 二级指标行情列表项
 */
public abstract class SecondaryListItem
{
    /**
     * Set once at construction; subclasses read it to pick their header toggle keys.
     */
    protected String dataPath;
    /**
     * False unless the two-argument constructor is used.
     */
    protected boolean withRank;

    public SecondaryListItem(String dataPath)
    {
        this.dataPath = dataPath;
    }

    public SecondaryListItem(String dataPath, boolean withRank)
    {
        this.dataPath = dataPath;
        this.withRank = withRank;
    }

    /**
     * 设置表头样式，表头内容
     * @param headerView 表头控件
     */
    public abstract void configureHeader(CMarketListViewHeader headerView);

    /**
     * 获取行情列表项视图
     * @param inflater
     * @param convertView
     * @param itemData 股票itemData
     * @param stockData 股票此时行情数据
     * @return 列表项视图
     */
    public abstract View createItemView(LayoutInflater inflater, View convertView,
            final CNewStockData.CCollectionItemData itemData,
            final CNewStockData.CHangqingStockData stockData
    );
}
