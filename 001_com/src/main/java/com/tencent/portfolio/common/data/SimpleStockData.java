/*
 * Holds one stock's latest quote as serializable public fields that callers set directly and can
 * clear with reset for reuse.
 */
package com.tencent.portfolio.common.data;

import java.io.Serializable;

/**
 * 简单个股数据类
 */
public class SimpleStockData extends BaseStockData implements Serializable {

	private static final long serialVersionUID = 2L;

	public TNumber latestPrice = new TNumber();
	public TNumber priceUD = new TNumber();
	public TNumber priceUDPercent = new TNumber();
	public double bargainCount = 0;
	public TNumber bargainMoney = new TNumber();
	public TTime createTime = new TTime();

	// 熔断机制状态描述
	public String stockFusingDescrible = "";

	public SimpleStockData() {
		super();
	}

	/**
	 * Clears each field declared here in place, keeping the same TNumber and TTime objects, and
	 * leaves inherited BaseStockData fields unchanged.
	 */
	public void reset() {
		latestPrice.clean();
		priceUD.clean();
		priceUDPercent.clean();
		bargainCount = 0;
		bargainMoney.clean();
		createTime.zero();

		stockFusingDescrible = "";
	}
}
