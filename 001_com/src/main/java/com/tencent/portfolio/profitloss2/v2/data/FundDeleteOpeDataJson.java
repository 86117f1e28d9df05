/*
 * Response wrapper with no fields of its own beyond those of TPJSONModelBase.
 */
package com.tencent.portfolio.profitloss2.v2.data;

import com.tencent.portfolio.connect.TPJSONModelBase;

public class FundDeleteOpeDataJson
  extends TPJSONModelBase
{
  public FundDeleteOpeDataJson() {}
}
