package com.tencent.portfolio.searchbox.data;

import com.tencent.portfolio.common.data.BaseStockData;

/**
 * One fund in the list of funds that hold a stock; shown and opened as a stock row.
 */
public class SearchFundBean extends BaseStockData {
}
