/*
 * Receives the outcome of a stock request; the delegate itself also keys the pending request.
 */
package com.tencent.portfolio.profitlosssummary.request;

import java.util.ArrayList;

public abstract interface CProfitLossCallCenter$CStockProxyDelegate
{
  public abstract void onStocksLoaded(ArrayList paramArrayList, boolean paramBoolean, long paramLong);

  public abstract void onStocksFailed(int paramInt1, int paramInt2);
}
