package com.tencent.portfolio.profitloss2.v2.data;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.connect.TPJSONModelBase;

/**
 * Reply of the history price query (ykhelpsymbolprice): the day's high, low and last price under
 * "data". The stock is not in the reply; the caller sets it after parsing.
 */
public class HistoryProfitLossQuote
  extends TPJSONModelBase
{
  private PriceData data;
  private transient BaseStockData baseStockData;

  public HistoryProfitLossQuote() {}

  public PriceData getData()
  {
    return this.data;
  }

  public BaseStockData getBaseStockData()
  {
    return this.baseStockData;
  }

  public void setBaseStockData(BaseStockData paramBaseStockData)
  {
    this.baseStockData = paramBaseStockData;
  }

  /**
   * One day's prices of the stock.
   */
  public static class PriceData
  {
    private double high;
    private double low;
    private double last;

    public double getHigh()
    {
      return this.high;
    }

    public double getLow()
    {
      return this.low;
    }

    public double getLast()
    {
      return this.last;
    }
  }
}
