/*
 * Callback pair that reports only whether a stock deletion succeeded or failed.
 */
package com.tencent.portfolio.profitloss2.v2;

public abstract interface IDeleteStockCallback
{
  public abstract void onDeleteFailed();
  
  public abstract void onDeleteSuccess();
}
