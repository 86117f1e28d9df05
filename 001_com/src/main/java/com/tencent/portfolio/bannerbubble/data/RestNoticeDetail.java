/*
 * A Gson-mapped holiday notice for a market, with name, note, holiday and open times as longs, and
 * a list of rest periods.
 */
package com.tencent.portfolio.bannerbubble.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RestNoticeDetail {
  @SerializedName("notice_market")
  public String noticeMarket;

  @SerializedName("b_current")
  public int bCurrent;

  @SerializedName("holiday_name")
  public String holidayName;

  @SerializedName("holiday_time")
  public long holidayTime;

  @SerializedName("notice_note")
  public String noticeNote;

  @SerializedName("open_time")
  public long openTime;

  @SerializedName("rest_period")
  public ArrayList<RestPeriod> restPeriodList;

  /**
   * This is a non-static inner class, so each instance holds a reference to an enclosing
   * RestNoticeDetail.
   */
  public class RestPeriod {
    @SerializedName("begin_time")
    public long beginTime;

    @SerializedName("end_time")
    public long endTime;

    @SerializedName("halfday")
    public int halfDay;
  }
}
