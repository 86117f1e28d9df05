/*
 * Serializable entry for one trade sub-page: key, display name and URL.
 */
package com.tencent.portfolio.remotecontrol.data;

import java.io.Serializable;

public class TradePageInfo implements Serializable {
	public String mKey;
	public String mTradeName;
	public String mTradeUrl;
}
