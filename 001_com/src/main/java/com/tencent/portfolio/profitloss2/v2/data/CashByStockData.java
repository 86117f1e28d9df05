/*
 * Gson model of a per-stock cash reply: the stock symbol plus its money summary, with plain
 * getters, setters and toString.
 */
package com.tencent.portfolio.profitloss2.v2.data;

import com.google.gson.annotations.SerializedName;

public class CashByStockData
{
  @SerializedName("symbol")
  private String symbol;
  @SerializedName("moneySummary")
  private CashByStockMoneySummary moneySummary;
  
  public CashByStockData() {}
  
  public String getSymbol()
  {
    return this.symbol;
  }
  
  public void setSymbol(String paramString)
  {
    this.symbol = paramString;
  }
  
  /**
   * These accessors carry an extra m in their names, but they read and write the moneySummary
   * field, which is bound to the JSON key moneySummary.
   */
  public CashByStockMoneySummary getmMoneySummary()
  {
    return this.moneySummary;
  }
  
  public void setmMoneySummary(CashByStockMoneySummary paramCashByStockMoneySummary)
  {
    this.moneySummary = paramCashByStockMoneySummary;
  }
  
  public String toString()
  {
    return "CashByStockData{symbol='" + this.symbol + '\'' + ", mMoneySummary=" + this.moneySummary + '}';
  }
}
