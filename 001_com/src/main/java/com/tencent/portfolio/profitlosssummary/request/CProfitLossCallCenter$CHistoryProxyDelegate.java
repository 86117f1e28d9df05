/*
 * Receives the outcome of a history request made through the call center.
 */
package com.tencent.portfolio.profitlosssummary.request;

import com.tencent.portfolio.profitlosssummary.datamodel.GraphicHistoryData;

public abstract interface CProfitLossCallCenter$CHistoryProxyDelegate
{
  /**
   * The flag and the long are the finished request's oriCache and reqResultTime.
   */
  public abstract void onHistoryLoaded(GraphicHistoryData paramGraphicHistoryData, boolean paramBoolean, long paramLong);

  public abstract void onHistoryFailed(int paramInt1, int paramInt2);
}
