/*
 * Callback pair for a record-details request: onSuccess gets the parsed RecordDetailsData, and
 * onFailure gets nothing.
 */
package com.tencent.portfolio.profitloss2.v2;

import com.tencent.portfolio.profitloss2.v2.data.RecordDetailsData;

public abstract interface IRecordDetailsCallback
{
  public abstract void onFailure();
  
  public abstract void onSuccess(RecordDetailsData paramRecordDetailsData);
}
