/*
 * Maps the inner_rank_list and outer_rank_list keys onto the on-site and off-site ranking groups.
 */
package com.tencent.portfolio.market.data.json;

import com.google.gson.annotations.SerializedName;

public class MarketFundRankJson {
    @SerializedName("inner_rank_list")
    public OnSiteFundInfo onSiteList;

    @SerializedName("outer_rank_list")
    public OffSiteFundInfo offSiteList;
}
