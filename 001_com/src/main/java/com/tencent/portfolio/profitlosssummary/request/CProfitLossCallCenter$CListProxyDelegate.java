/*
 * Receives the outcome of a list request made through the call center.
 */
package com.tencent.portfolio.profitlosssummary.request;

import com.tencent.portfolio.profitlosssummary.datamodel.CompositeData;

public abstract interface CProfitLossCallCenter$CListProxyDelegate
{
  public abstract void onListLoaded(CompositeData paramCompositeData, boolean paramBoolean, long paramLong);

  /**
   * The two ints are the request's connectionCode and requestCode.
   */
  public abstract void onListFailed(int paramInt1, int paramInt2);
}
