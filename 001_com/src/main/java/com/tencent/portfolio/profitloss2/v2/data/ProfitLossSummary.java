/*
 * Gson model of the summary payload: exchange rates, the groups, and the per-stock summaries from
 * yksummary; mExchange stays null when the payload has none.
 */
package com.tencent.portfolio.profitloss2.v2.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProfitLossSummary
{
    @SerializedName("exchange")
    public Exchange mExchange;
    @SerializedName("groups")
    public ArrayList<GroupData> groups = new ArrayList<>();
    @SerializedName("yksummary")
    public ArrayList<StockSummary> detailsDatas = new ArrayList<StockSummary>();
}
