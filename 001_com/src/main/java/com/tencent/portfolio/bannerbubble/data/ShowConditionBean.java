/*
 * A Gson-mapped pair of strings read from the rise_num and rise_ratio keys.
 */
package com.tencent.portfolio.bannerbubble.data;

import com.google.gson.annotations.SerializedName;

public class ShowConditionBean {

  @SerializedName("rise_num")
  public String riseNum;

  @SerializedName("rise_ratio")
  public String riseRatio;
}
