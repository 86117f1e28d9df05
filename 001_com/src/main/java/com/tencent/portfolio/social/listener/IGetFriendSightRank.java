/*
 * Callback for a sight ranking: success gets the UserSightRanking items and a has-more flag,
 * failure gets codes.
 */
package com.tencent.portfolio.social.listener;

import com.tencent.portfolio.social.data.UserSightRanking;

import java.util.ArrayList;

public interface IGetFriendSightRank {
	int requestSightRankComplete( ArrayList<UserSightRanking> items, boolean hasMore);
	int requestSightRankFailed(int requsetCode, int responseCode, boolean hasMore);
}
