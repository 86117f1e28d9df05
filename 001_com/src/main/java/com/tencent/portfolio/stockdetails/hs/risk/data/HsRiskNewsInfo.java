/*
 * Groups the seven news-side risk sections into one Gson-bound object: lawsuits, share pledges,
 * executive changes, shareholder reductions, negative events, stock ratings and institution
 * ratings.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

import com.google.gson.annotations.SerializedName;

/**
 * Any section missing from the JSON stays null. stockRating has no show flag or tag, unlike the
 * other six.
 */
public class HsRiskNewsInfo {

    // 诉讼仲裁
    public HsRiskNewsInfoLawSuit lawsuit;
    // 股权质押
    @SerializedName("stock_right")
    public HsRiskNewsInfoStockRight stockRight;
    // 董监高变更
    @SerializedName("exec_change")
    public HsRiskNewsInfoChange execChange;
    // 股东减持
    @SerializedName("exec_reduce")
    public HsRiskNewsInfoReduce execReduce;
    // 负面事件
    @SerializedName("negative_event")
    public HsRiskNewsInfoNegativeEvent negativeEvent;
    // 股票评级
    @SerializedName("stock_rating")
    public HsRiskNewsInfoStockRating stockRating;
    // 机构评级
    @SerializedName("opinion_rating")
    public HsRiskNewsInfoOpinionRating opinionRating;

}
