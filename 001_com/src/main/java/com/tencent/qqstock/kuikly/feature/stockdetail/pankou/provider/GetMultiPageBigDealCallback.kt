/*
 * Returns possibly null big-deal data for a stock with an Int status and a loadMore flag, so one
 * method carries both first-page and later-page results.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.provider

import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.BaseStockData
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.BigDealData

/**
 * 支持多页进场数据
 */
interface GetMultiPageBigDealCallback {
    fun onBigDealDataReturn(
        success: Int,
        stockData: BaseStockData,
        bigDealData: BigDealData?,
        loadMore : Boolean
    )
}
