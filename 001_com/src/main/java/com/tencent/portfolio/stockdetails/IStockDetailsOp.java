package com.tencent.portfolio.stockdetails;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.SimpleStockData;

import java.util.ArrayList;

/**
 * What the stock details page offers to the views and helpers that run inside it (graphs, risk
 * tips, screenshots, the K-line settings panel): the stock shown, the list being paged through, and
 * the graph click.
 */
public interface IStockDetailsOp {
    BaseStockData getCurStockData();

    SimpleStockData getCurrentSimpleStockData();

    ArrayList<BaseStockData> getStockList();

    void onGraphViewClicked(BaseStockData stockData, int index);
}
