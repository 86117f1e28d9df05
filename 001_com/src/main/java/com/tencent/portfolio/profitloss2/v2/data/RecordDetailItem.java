package com.tencent.portfolio.profitloss2.v2.data;

import com.google.gson.annotations.SerializedName;
import com.tencent.portfolio.common.data.TNumber;

/**
 * One fund record of the record details ("detail"): its id, currency, date ("yyyy-MM-dd..."),
 * amount and operation type (transfer in, transfer out, principal change ...).
 */
public class RecordDetailItem
{
  @SerializedName("fid")
  private String fid;
  @SerializedName("currency")
  private String currency;
  @SerializedName("date")
  private String date;
  @SerializedName("amt")
  private TNumber amt;
  @SerializedName("opType")
  private int opType;

  public RecordDetailItem()
  {
    this.amt = new TNumber();
    this.amt.rLength = 2;
  }

  public String getFid()
  {
    return this.fid;
  }

  public String getCurrency()
  {
    return this.currency;
  }

  public String getDate()
  {
    return this.date;
  }

  public TNumber getAmt()
  {
    return this.amt;
  }

  public int getOpType()
  {
    return this.opType;
  }
}
