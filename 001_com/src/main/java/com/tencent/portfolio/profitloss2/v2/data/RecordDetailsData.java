/*
 * Gson model of a record-details reply: summary entries under the key summary and record items
 * under the key detail.
 */
package com.tencent.portfolio.profitloss2.v2.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecordDetailsData
{
  /**
   * Either list is null when its key is absent, because no default is set.
   */
  @SerializedName("summary")
  private List<RecordDetailSummary> summaryList;
  @SerializedName("detail")
  private List<RecordDetailItem> detailList;
  
  public RecordDetailsData() {}
  
  public List<RecordDetailSummary> getSummaryList()
  {
    return this.summaryList;
  }
  
  public void setSummaryList(List<RecordDetailSummary> paramList)
  {
    this.summaryList = paramList;
  }
  
  public List<RecordDetailItem> getDetailList()
  {
    return this.detailList;
  }
  
  public void setDetailList(List<RecordDetailItem> paramList)
  {
    this.detailList = paramList;
  }
}
