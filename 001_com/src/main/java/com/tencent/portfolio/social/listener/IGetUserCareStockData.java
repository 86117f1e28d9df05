/*
 * Callback for a user's followed stocks and follow lists: success gets UserCareStockData and a
 * has-more flag, failure gets codes.
 */
package com.tencent.portfolio.social.listener;

import com.tencent.portfolio.social.data.UserCareStockData;

/**
 * 取用户关注股票以及关注列表回调
 * 
 */
public interface IGetUserCareStockData {
	int requestUserCareStockDataComplete( UserCareStockData userCareStockData, boolean hasMore);
	int requestUserCareStockDataFailed(int requsetCode, int responseCode, boolean hasMore);
}
