/*
 * Gson target for the off-site ranking group: each field binds through @SerializedName to a key
 * made of a category name plus the /priceRatio/down suffix, because keys that contain slashes
 * cannot be Java field names. Each of the nine categories appears twice, once as a plain key and
 * once as a _trade variant, which gives eighteen lists of MarketOffSiteFundInfo. None of the lists
 * has an initializer, so a key that is missing from the payload leaves its list null, and callers
 * have to check for that before use.
 */
package com.tencent.portfolio.market.data.json;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OffSiteFundInfo {
    /**
     * Binding follows the annotated string, not the field name: renaming the field keeps the
     * binding, but editing the string changes which key is read.
     */
    @SerializedName("All/priceRatio/down")
    public ArrayList<MarketOffSiteFundInfo> all;

    @SerializedName("Bond/priceRatio/down")
    public ArrayList<MarketOffSiteFundInfo> bond;

    @SerializedName("Currency/priceRatio/down")
    public ArrayList<MarketOffSiteFundInfo> currency;

    @SerializedName("Finance/priceRatio/down")
    public ArrayList<MarketOffSiteFundInfo> finance;

    @SerializedName("FOF/priceRatio/down")
    public ArrayList<MarketOffSiteFundInfo> fof;

    @SerializedName("Index/priceRatio/down")
    public ArrayList<MarketOffSiteFundInfo> index;

    @SerializedName("Mix/priceRatio/down")
    public ArrayList<MarketOffSiteFundInfo> mix;

    @SerializedName("QDII/priceRatio/down")
    public ArrayList<MarketOffSiteFundInfo> qdii;

    @SerializedName("Stock/priceRatio/down")
    public ArrayList<MarketOffSiteFundInfo> stock;

    /**
     * The _trade keys mirror the nine categories above one for one.
     */
    @SerializedName("All_trade/priceRatio/down")
    public ArrayList<MarketOffSiteFundInfo> all_trade;

    @SerializedName("Bond_trade/priceRatio/down")
    public ArrayList<MarketOffSiteFundInfo> bond_trade;

    @SerializedName("Currency_trade/priceRatio/down")
    public ArrayList<MarketOffSiteFundInfo> currency_trade;

    @SerializedName("Finance_trade/priceRatio/down")
    public ArrayList<MarketOffSiteFundInfo> finance_trade;

    @SerializedName("FOF_trade/priceRatio/down")
    public ArrayList<MarketOffSiteFundInfo> fof_trade;

    @SerializedName("Index_trade/priceRatio/down")
    public ArrayList<MarketOffSiteFundInfo> index_trade;

    @SerializedName("Mix_trade/priceRatio/down")
    public ArrayList<MarketOffSiteFundInfo> mix_trade;

    @SerializedName("QDII_trade/priceRatio/down")
    public ArrayList<MarketOffSiteFundInfo> qdii_trade;

    @SerializedName("Stock_trade/priceRatio/down")
    public ArrayList<MarketOffSiteFundInfo> stock_trade;
}
