/*
 * A serializable, Gson-mapped holder for four string values read from JSON keys ending in _3,
 * split into bond and stock earnings and profit ratios.
 */
package com.tencent.portfolio.bannerbubble.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CurtainIpoProfitBean implements Serializable {
  @SerializedName("bond_each_earn_3")
  public String bondEachEarn3;

  @SerializedName("stock_each_earn_3")
  public String stockEachEarn3;

  @SerializedName("bond_profit_ratio_3")
  public String bondProfitRatio3;

  @SerializedName("stock_profit_ratio_3")
  public String stockProfitRatio3;
}
