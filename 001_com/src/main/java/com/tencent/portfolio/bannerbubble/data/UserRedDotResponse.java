/*
 * Response wrapper with retcode and retmsg strings, plus the redpoint_list entries as
 * UserRedDotBean items.
 */
package com.tencent.portfolio.bannerbubble.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UserRedDotResponse {
  public String retcode;
  public String retmsg;

  @SerializedName("redpoint_list")
  public ArrayList<UserRedDotBean> dots;
}
