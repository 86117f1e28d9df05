package com.tencent.portfolio.profitloss2.v2.data;

import com.google.gson.annotations.SerializedName;

/**
 * Result of a fund operation (transfer in/out, principal change, delete): 0 in retCode means done.
 */
public class FundOpeData
{
  @SerializedName("retCode")
  private int retCode;

  public FundOpeData() {}

  public int getRetCode()
  {
    return this.retCode;
  }
}
