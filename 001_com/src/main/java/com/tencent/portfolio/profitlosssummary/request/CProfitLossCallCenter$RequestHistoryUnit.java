/*
 * Pairs a pending history request with the delegate to notify; the call center stores it under the
 * request's serial until completion, failure or cancel.
 */
package com.tencent.portfolio.profitlosssummary.request;

import com.tencent.foundation.connection.TPAsyncRequest;

class CProfitLossCallCenter$RequestHistoryUnit
{
  final CProfitLossCallCenter center;
  public TPAsyncRequest request;
  public CProfitLossCallCenter$CHistoryProxyDelegate delegate;

  CProfitLossCallCenter$RequestHistoryUnit(CProfitLossCallCenter center)
  {
    this.center = center;
    this.request = null;
    this.delegate = null;
  }
}
