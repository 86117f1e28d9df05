/*
 * Callback for stock fans: success gets SocialUserData users plus has-more and isNewSession flags,
 * failure gets codes.
 */
package com.tencent.portfolio.social.listener;

import com.tencent.portfolio.social.data.SocialUserData;

import java.util.ArrayList;

public interface IGetStockFans {
	int requestStockFansComplete( ArrayList<SocialUserData> users, boolean hasMore, boolean isNewSession);
	int requestStockFansFailed(int requsetCode, int responseCode, boolean isNewSession);
}
