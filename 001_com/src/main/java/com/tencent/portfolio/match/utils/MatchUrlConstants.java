/*
 * Holds the endpoint addresses for the trading-match feature as mutable static strings, filled
 * once by the static initializer when the class is first loaded. A configuration flag from
 * PConfigurationCore picks between two complete sets of addresses that share the same paths and
 * differ only in their host prefix. Callers read the fields directly. Some values end in an open
 * query parameter or carry format placeholders, so callers append or format values onto them
 * rather than using them as they stand.
 */
package com.tencent.portfolio.match.utils;

import com.tencent.appconfig.PConfigurationCore;

public class MatchUrlConstants {
	/**
	 * The fields are not final, so later code can reassign them, and readers see whatever value
	 * was written last.
	 */
	public static String assetInfoUrl;
	public static String tradeUrl;
	public static String cancelTradeUrl;
	public static String tradeTodayUrl;
	public static String dealHistoryUrl;
	public static String holdingUrl;
	public static String maxDealAmountUrl;
	public static String stockInfoByUidUrl;
	public static String userInfoUrl;
	public static String regUserUrl;
	public static String getCodeUrl;
	public static String luckyShareUrl;
	public static String newRankUrl;
	public static String rssDelUrl;
	public static String dealOrdersUrl;
	public static String rssAddUrl;
	public static String masterTrackUrl;
	public static String thirdPartListUrl;
	public static String friendRankUrl;
	public static String friendLikeUrl;

	static {
		// The flag is read once, at class initialization, so changing it afterwards does not
		// switch the addresses already stored.
		if (PConfigurationCore.__env_use_release_server_urls) {
			assetInfoUrl = "http://trade.example/trade/Trade/getAssetInfo";
			tradeUrl = "http://trade.example/trade/Trade/trade";
			cancelTradeUrl = "http://trade.example/trade/Trade/cancelTrade";
			tradeTodayUrl = "http://trade.example/trade/Trade/getTradeToday";
			dealHistoryUrl = "http://trade.example/trade/Trade/getDealHistory";
			holdingUrl = "http://trade.example/trade/Trade/getHolding";
			maxDealAmountUrl = "http://trade.example/trade/trade/getMaxDealAmount";
			stockInfoByUidUrl = "http://trade.example/trade/rss/getStockInfoByUid";
			// Ends with an open uin= parameter, so the user id is concatenated directly onto the
			// string.
			userInfoUrl = "http://trade.example/trade/user/getUserInfo?uin=";
			regUserUrl = "http://trade.example/trade/user/regUser";
			getCodeUrl = "http://trade.example/trade/user/getCode";
			luckyShareUrl = "http://trade.example/trade/share/lucky";
			// Fixes page 1 with a limit of 100 and leaves rankType open for the caller to append.
			// Both branches use the same query.
			newRankUrl = "http://trade.example/trade/rank/newrank?pg=1&limit=100&rankType=";
			rssDelUrl = "http://trade.example/trade/rss/del?uin=";
			// Has two %s placeholders for String.format. The first fills uin and the second fills
			// ruin, in that order.
			dealOrdersUrl = "http://trade.example/trade/order/getDealOrders?type=today&uin=%s&ruin=%s";
			rssAddUrl =  "http://trade.example/trade/rss/add";
			masterTrackUrl =  "http://trade.example/trade/master/gettrack";
			thirdPartListUrl = "http://trade.example/trade/ThirdPart/list";
			friendRankUrl = "http://trade.example/trade/FriendRank/rank";
			friendLikeUrl = "http://trade.example/trade/FriendRank/like";
		} else {
			// Same endpoint set as above, with each path reached through a fixed host prefix.
			// Every field assigned in the other branch is also assigned here, so no field stays
			// null whichever branch runs.
			assetInfoUrl = "http://203.0.113.10/trade.example/trade/Trade/getAssetInfo";
			tradeUrl = "http://203.0.113.10/trade.example/trade/Trade/trade";
			cancelTradeUrl = "http://203.0.113.10/trade.example/trade/Trade/cancelTrade";
			tradeTodayUrl = "http://203.0.113.10/trade.example/trade/Trade/getTradeToday";
			dealHistoryUrl = "http://203.0.113.10/trade.example/trade/Trade/getDealHistory";
			holdingUrl = "http://203.0.113.10/trade.example/trade/Trade/getHolding";
			maxDealAmountUrl = "http://203.0.113.10/trade.example/trade/trade/getMaxDealAmount";
			stockInfoByUidUrl = "http://203.0.113.10/trade.example/trade/rss/getStockInfoByUid";
			userInfoUrl = "http://203.0.113.10/trade.example/trade/user/getUserInfo?uin=";
			regUserUrl = "http://203.0.113.10/trade.example/trade/user/regUser";
			getCodeUrl = "http://203.0.113.10/trade.example/trade/user/getCode";
			luckyShareUrl = "http://203.0.113.10/trade.example/trade/share/lucky";
			newRankUrl = "http://203.0.113.10/trade.example/trade/rank/newrank?pg=1&limit=100&rankType=";
			rssDelUrl = "http://203.0.113.10/trade.example/trade/rss/del?uin=";
			rssAddUrl =  "http://203.0.113.10/trade.example/trade/rss/add";
			dealOrdersUrl = "http://203.0.113.10/trade.example/trade/order/getDealOrders?type=today&uin=%s&ruin=%s";
			masterTrackUrl = "http://203.0.113.10/trade.example/trade/master/gettrack";
			thirdPartListUrl = "http://203.0.113.10/trade.example/trade/ThirdPart/list";
			friendRankUrl = "http://203.0.113.10/trade.example/trade/FriendRank/rank";
			friendLikeUrl = "http://203.0.113.10/trade.example/trade/FriendRank/like";
		}
	}
}
