/*
 * Response wrapper that adds the parsed CashByStockData, in data, to TPJSONModelBase.
 */
package com.tencent.portfolio.profitloss2.v2.data;

import com.tencent.portfolio.connect.TPJSONModelBase;

public class CashByStockDataJson
  extends TPJSONModelBase
{
  public CashByStockData data;
  
  public CashByStockDataJson() {}
}
