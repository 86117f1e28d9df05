/*
 * Gson model of one currency's capital and cash amounts for a stock, held as TNumber values.
 */
package com.tencent.portfolio.profitloss2.v2.data;

import com.google.gson.annotations.SerializedName;
import com.tencent.portfolio.common.data.TNumber;

public class CashByStockMoneySummary
{
  @SerializedName("currency")
  private String mCurrency;
  @SerializedName("capital")
  private TNumber mCapital;
  @SerializedName("cash")
  private TNumber mCash;
  
  public CashByStockMoneySummary()
  {
    // Both amounts start as non-null TNumbers with rLength 2. Gson calls this no-argument
    // constructor, so a reply that lacks capital or cash keeps these defaults instead of leaving
    // nulls.
    this.mCapital = new TNumber();
    this.mCash = new TNumber();
    this.mCapital.rLength = 2;
    this.mCash.rLength = 2;
  }
  
  public String getCurrency()
  {
    return this.mCurrency;
  }
  
  public void setCurrency(String paramString)
  {
    this.mCurrency = paramString;
  }
  
  public TNumber getCapital()
  {
    return this.mCapital;
  }
  
  public void setCapital(TNumber paramTNumber)
  {
    this.mCapital = paramTNumber;
  }
  
  public TNumber getCash()
  {
    return this.mCash;
  }
  
  public void setCash(TNumber paramTNumber)
  {
    this.mCash = paramTNumber;
  }
  
  public String toString()
  {
    return "CashByStockMoneySummary{currency='" + this.mCurrency + '\'' + ", capital=" + this.mCapital + ", cash=" + this.mCash + '}';
  }
}
