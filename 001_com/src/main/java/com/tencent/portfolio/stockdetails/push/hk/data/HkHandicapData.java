/*
 * Holds one level of a handicap queue as three strings: quotes, a buy/sell number and a hanging
 * count. It has plain getters and setters and a toString for logging. Nothing is parsed or checked
 * here, so any value, null included, is stored exactly as given.
 */
package com.tencent.portfolio.stockdetails.push.hk.data;

public class HkHandicapData
{
  private String mNumberBuySell;
  private String mNumberOfHanging;
  private String mQuotes;
  
  public String getNumberBuySell()
  {
    return this.mNumberBuySell;
  }
  
  public String getNumberOfHanging()
  {
    return this.mNumberOfHanging;
  }
  
  public String getQuotes()
  {
    return this.mQuotes;
  }
  
  public void setNumberBuySell(String paramString)
  {
    this.mNumberBuySell = paramString;
  }
  
  public void setNumberOfHanging(String paramString)
  {
    this.mNumberOfHanging = paramString;
  }
  
  public void setQuotes(String paramString)
  {
    this.mQuotes = paramString;
  }
  
  public String toString()
  {
    return "HkHandicapData{mQuotes='" + this.mQuotes + '\'' + ", mNumberBuySell='" + this.mNumberBuySell + '\'' + ", mNumberOfHanging='" + this.mNumberOfHanging + '\'' + '}';
  }
}
