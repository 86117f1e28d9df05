/*
 * Serializable holder for one similar bond; the fixed serialVersionUID keeps serialized instances
 * readable across compatible changes. Name and type default to "", while the TNumber fields stay
 * null until parsed.
 */
package com.tencent.portfolio.stockdetails.hszq;

import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.data.TNumber;

import java.io.Serializable;

public class HSZQStock implements Serializable
{

	private static final long serialVersionUID = -350537670240054872L;
	public String mStockName = "";
	public String mStockType = "";
	public TNumber mExchangeValue;
	public StockCode mStockCode = new StockCode();
	public TNumber mLastPrice;
	public TNumber mLastPercent;
	
	public String mZQFullName;
}
