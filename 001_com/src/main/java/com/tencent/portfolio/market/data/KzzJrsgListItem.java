/*
 * Gson-mapped bond row whose values all stay Strings as received. Annotated fields read snake_case
 * keys, and the other fields use their own names as JSON keys. The same row type fills both lists
 * in KzzJrsgDetailList.
 */
package com.tencent.portfolio.market.data;

import com.google.gson.annotations.SerializedName;

/**
 * 可转债今日申购
 */

public class KzzJrsgListItem {
    public String name;                     // 证券名称
    public String zgj;                      // 最高限价
    public String sgsx;                     // 申购上限 :  Xih
    public String symbol;                   // 代码
    public String sgdm;                     // 申购代码 ： 781028
    @SerializedName("credit_rating")
    public String creditRating;             // 债券评级  可以没有
    @SerializedName("convert_value")
    public String convertValue;             // 转股价值
    @SerializedName("underlying_price")
    public String underlyingPrice;          // 存续股价
    @SerializedName("predict_profit_rate")
    public String predictProfitRate;        // 预计份额收益率
    @SerializedName("underlying_code")
    public String underlyingCode;           // 存续股代码

}
