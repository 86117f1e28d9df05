/*
 * JSON response model whose data field holds the history curve.
 */
package com.tencent.portfolio.profitloss2.v2.data;

import com.tencent.portfolio.connect.TPJSONModelBase;

public class ProfitLossHistoryCurve extends TPJSONModelBase {
	public GraphicHistoryData data;
}
