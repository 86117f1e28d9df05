/*
 * A serializable, Gson-mapped holder for one stock's name, code, type, market, price and ratios,
 * with every value kept as a string.
 */
package com.tencent.portfolio.bannerbubble.data;

import com.google.gson.annotations.SerializedName;

public class CurtainIpoBean implements java.io.Serializable {
  @SerializedName("stock_name")
  public String stockName;

  @SerializedName("gp_type")
  public String mStockType;

  @SerializedName("price")
  public String price;

  @SerializedName("p_e_ratio")
  public String mPeRatio;

  @SerializedName("profit_ratio")
  public String mProfitRatio;

  @SerializedName("stock_code")
  public String stockCode;

  /**
   * Without a SerializedName annotation, Gson matches the JSON key symbol by field name.
   */
  public String symbol;

  @SerializedName("type")
  public String type;

  @SerializedName("market")
  public String market;
}
