package com.tencent.portfolio.market;

import com.tencent.portfolio.common.control.RefreshButton;
import com.tencent.portfolio.market.listener.ICMarketCallCenter;

/**
 * Bundles the refresh-button click listener, the header title-click listener and seven money-flow
 * list callbacks into one type, so that a single class can implement all of them together.
 */
public interface DaPanMoneyFlowsInterface extends  RefreshButton.CRefreshButtonOnClickListener,
        CDaPanMoneyFlowListViewHeader.OnTitleItemClickListener,
        ICMarketCallCenter.CDaPanMoneyFlowsCybStockListCallback,
        ICMarketCallCenter.CDaPanMoneyFlowsHSAreaListCallback,
        ICMarketCallCenter.CDaPanMoneyFlowsHSConceptListCallback,
        ICMarketCallCenter.CDaPanMoneyFlowsHSIndustryListCallback,
        ICMarketCallCenter.CDaPanMoneyFlowsHSStockListCallback,
        ICMarketCallCenter.CDaPanMoneyFlowsKcbStockListCallback,
        ICMarketCallCenter.CDaPanMoneyFlowsMyStockListCallback
{

}
