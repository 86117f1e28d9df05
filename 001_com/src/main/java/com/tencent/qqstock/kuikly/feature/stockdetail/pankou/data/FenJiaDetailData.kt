/*
 * Holds one stock's summary figures along with a reactive list of per-price rows, plus the sort
 * column and direction chosen for that list.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data

import com.tencent.kuikly.core.reactive.collection.ObservableList

/**
 * Only mSortBy and mOrderBy are var, so the sort choice can change after construction; the
 * defaults sort by price, descending.
 */
data class FenJiaDetailData(
    val code: Int = 0,
    val msg: String = "",
    val stockName: String = "",
    val price: String = "",
    val zdf: String = "",
    val zde: String = "",
    val dealCount: String = "",
    val status: String = "",
    val marketStatus: String = "",
    val fenJiaDetailList: ObservableList<FenJiaDetailItemData> = ObservableList(),
    var mSortBy: Int = FenJiaDataQueryParam.SORT_BY_BARGAINPRICE,//成交价 成交量排序 字段
    var mOrderBy: Int = FenJiaDataQueryParam.ORDER_DESC,//1 降序 2 升序
    val optBlockType: String = "",
    val allbuy: String = "",
    val allsale: String = "",
    val dadan_scale: String = "",
    val buy_volume: String = "",
    val sale_volume: String = "",
    val type: Int = 0,
    val startMarket: Int = 0,
)
{
    /**
     * Price, volume, bidRate and proportion stay strings, while the buy, sell and mid volumes are
     * Doubles.
     */
    data class FenJiaDetailItemData(
        val bargainPrice: String = "",
        val volume: String = "",
        val bidRate: String = "",
        val proportion: String = "",
        val buyVolume: Double = 0.0,
        val sellVolume: Double = 0.0,
        val midVolume: Double = 0.0
    )
}
