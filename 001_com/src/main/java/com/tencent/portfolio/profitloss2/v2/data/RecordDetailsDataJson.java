/*
 * Response wrapper that carries the parsed RecordDetailsData in data.
 */
package com.tencent.portfolio.profitloss2.v2.data;

import com.tencent.portfolio.connect.TPJSONModelBase;

public class RecordDetailsDataJson
  extends TPJSONModelBase
{
  public RecordDetailsData data;
  
  public RecordDetailsDataJson() {}
}
