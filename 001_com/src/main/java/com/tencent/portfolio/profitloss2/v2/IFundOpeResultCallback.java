/*
 * Callback pair for a fund operation: onSuccess gets the parsed FundOpeData, and onFailure gets
 * nothing.
 */
package com.tencent.portfolio.profitloss2.v2;

import com.tencent.portfolio.profitloss2.v2.data.FundOpeData;

public abstract interface IFundOpeResultCallback
{
  public abstract void onFailure();
  
  public abstract void onSuccess(FundOpeData paramFundOpeData);
}
