/*
 * Callback for stock friends: success gets the users, a has-more flag and a valueName string,
 * failure gets request and response codes.
 */
package com.tencent.portfolio.social.listener;

import com.tencent.portfolio.social.data.SocialUserData;

import java.util.ArrayList;

public interface IGetStockFriend {
	int requestStockFriendComplete( ArrayList<SocialUserData> users, boolean hasMore, String valueName, boolean isNewSession);
	int requestStockFriendFailed(int requsetCode, int responseCode, boolean isNewSession);
}
