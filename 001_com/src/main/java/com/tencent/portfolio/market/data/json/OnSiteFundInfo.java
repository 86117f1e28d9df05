/*
 * On-site counterpart of OffSiteFundInfo: it binds four keys (All, ETF, LOF and QDII, each with
 * the /priceRatio/down suffix) to lists of MarketOnSiteFundInfo, and any absent key leaves its
 * list null.
 */
package com.tencent.portfolio.market.data.json;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OnSiteFundInfo {

    @SerializedName("All/priceRatio/down")
    public ArrayList<MarketOnSiteFundInfo> all;

    @SerializedName("ETF/priceRatio/down")
    public ArrayList<MarketOnSiteFundInfo> etf;

    @SerializedName("LOF/priceRatio/down")
    public ArrayList<MarketOnSiteFundInfo> lof;

    @SerializedName("QDII/priceRatio/down")
    public ArrayList<MarketOnSiteFundInfo> qdii;
}
