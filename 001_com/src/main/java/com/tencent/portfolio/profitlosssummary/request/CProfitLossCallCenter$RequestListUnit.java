/*
 * Pairs a pending list request with its delegate; the call center keys it by serial and clears
 * both fields once the request ends.
 */
package com.tencent.portfolio.profitlosssummary.request;

import com.tencent.foundation.connection.TPAsyncRequest;

class CProfitLossCallCenter$RequestListUnit
{
  final CProfitLossCallCenter center;
  public TPAsyncRequest request;
  public CProfitLossCallCenter$CListProxyDelegate delegate;

  CProfitLossCallCenter$RequestListUnit(CProfitLossCallCenter center)
  {
    this.center = center;
    this.request = null;
    this.delegate = null;
  }
}
