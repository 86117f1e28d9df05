/*
 * Delivers a big-deal query result: an error code, the stock queried, and data that may be null.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.provider

import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.BaseStockData
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.BigDealData

interface GetBigDealCallback {
    fun onBigDealReturn(
        errcode: Int,
        stockData: BaseStockData,
        bigDealData: BigDealData?
    )
}
