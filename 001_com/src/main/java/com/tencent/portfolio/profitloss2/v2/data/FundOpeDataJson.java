/*
 * Response wrapper that carries the parsed FundOpeData in data.
 */
package com.tencent.portfolio.profitloss2.v2.data;

import com.tencent.portfolio.connect.TPJSONModelBase;

public class FundOpeDataJson
  extends TPJSONModelBase
{
  public FundOpeData data;
  
  public FundOpeDataJson() {}
}
