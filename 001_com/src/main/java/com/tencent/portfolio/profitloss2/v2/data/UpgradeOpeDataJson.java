/*
 * Response wrapper that carries the parsed UpgradeOpeData in data.
 */
package com.tencent.portfolio.profitloss2.v2.data;

import com.tencent.portfolio.connect.TPJSONModelBase;

public class UpgradeOpeDataJson
  extends TPJSONModelBase
{
  public UpgradeOpeData data;
  
  public UpgradeOpeDataJson() {}
}
