/*
 * Mutable holder of big-deal buy, sell and neutral totals, overall volume, a description and an
 * optional deal list; all default to zero, empty or null.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data

data class BigDealData(
    var mTotalBuy: Float = 0f,
    var mTotalSale: Float = 0f,
    var mTotalPeace: Float = 0f,
    var mTotalVolume: Double = 0.0,
    var mDescription: String = "",
    var mDeals: ArrayList<EachDeal>? = null
) {
    companion object{
    }

}
