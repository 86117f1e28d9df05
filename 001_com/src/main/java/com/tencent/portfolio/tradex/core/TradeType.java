/*
 * Maps each trade kind to a route fragment held in the public hash field.
 */
package com.tencent.portfolio.tradex.core;

public enum TradeType {
	NORMAL_TRADE("#/trade/buy/"),
	NORMAL_BUY("#/trade/buy/"),
	NORMAL_SELL("#/trade/buy/"),
	MARGIN_BUY("#/trade/buy/"),
	MARGIN_SELL("#/trade/sell/");
	
	public final String hash;
	TradeType(String hash) {
		this.hash = hash;
	}
}
