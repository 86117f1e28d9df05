/*
 * Callback for bullish and bearish stock data: success gets the data and a has-more flag, failure
 * gets request and response codes.
 */
package com.tencent.portfolio.social.listener;

import com.tencent.portfolio.social.data.BullishBearishStockData;

public interface IGetBullishBearishStockData {
	int requestBullishBearishStockDataComplete( BullishBearishStockData bullishBearishStockData, boolean hasMore);
	int requestBullishBearishStockDataFailed(int requsetCode, int responseCode, boolean hasMore);
}
