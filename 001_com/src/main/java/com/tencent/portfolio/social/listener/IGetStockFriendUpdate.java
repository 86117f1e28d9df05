/*
 * Callback for stock friend updates: success gets StockFriendUpdateData, failure gets request and
 * return codes.
 */
package com.tencent.portfolio.social.listener;

import com.tencent.portfolio.social.data.StockFriendUpdateData;

public interface IGetStockFriendUpdate {
	int requestStockFriendUpdateComplete(StockFriendUpdateData updates);
	int requestStockFriendUpdateFailed(int reqCode, int retCode);
}
