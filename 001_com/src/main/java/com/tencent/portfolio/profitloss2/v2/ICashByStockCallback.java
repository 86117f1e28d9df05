/*
 * Callback pair for a cash-by-stock request: onSuccess gets the parsed CashByStockData, and
 * onFailure gets nothing.
 */
package com.tencent.portfolio.profitloss2.v2;

import com.tencent.portfolio.profitloss2.v2.data.CashByStockData;

public abstract interface ICashByStockCallback
{
  public abstract void onFailure();
  
  public abstract void onSuccess(CashByStockData paramCashByStockData);
}
