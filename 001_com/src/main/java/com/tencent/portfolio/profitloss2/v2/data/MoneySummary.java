/*
 * Gson model of one currency's capital and cash; MoneySummaryUtil reads these public fields
 * directly.
 */
package com.tencent.portfolio.profitloss2.v2.data;

import com.google.gson.annotations.SerializedName;
import com.tencent.portfolio.common.data.TNumber;

public class MoneySummary
  implements Cloneable
{
  @SerializedName("currency")
  public String currency;
  @SerializedName("capital")
  public TNumber mCapital = new TNumber();
  @SerializedName("cash")
  public TNumber mCash = new TNumber();
  
  public MoneySummary() {}
}
