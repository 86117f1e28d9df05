/*
 * Gson model of one currency's capital and cash within a record-details reply, with getters,
 * setters and toString.
 */
package com.tencent.portfolio.profitloss2.v2.data;

import com.google.gson.annotations.SerializedName;
import com.tencent.portfolio.common.data.TNumber;

public class RecordDetailSummary
{
  @SerializedName("currency")
  private String currency;
  @SerializedName("capital")
  private TNumber capital;
  @SerializedName("cash")
  private TNumber cash;
  
  public RecordDetailSummary()
  {
    // Both amounts start non-null with rLength 2. Because Gson uses this constructor, keys missing
    // from the JSON keep these defaults.
    this.capital = new TNumber();
    this.cash = new TNumber();
    this.capital.rLength = 2;
    this.cash.rLength = 2;
  }
  
  public String getCurrency()
  {
    return this.currency;
  }
  
  public void setCurrency(String paramString)
  {
    this.currency = paramString;
  }
  
  public TNumber getCapital()
  {
    return this.capital;
  }
  
  public void setCapital(TNumber paramTNumber)
  {
    this.capital = paramTNumber;
  }
  
  public TNumber getCash()
  {
    return this.cash;
  }
  
  public void setCash(TNumber paramTNumber)
  {
    this.cash = paramTNumber;
  }
  
  public String toString()
  {
    return "RecordDetailSummary{currency='" + this.currency + '\'' + ", capital=" + this.capital + ", cash=" + this.cash + '}';
  }
}
