/*
 * Returns Level-2 FenJia data with an Int status and the stock queried; the data is nullable, so
 * implementers must handle null.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.provider

import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.BaseStockData
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.Level2FenJiaDetailData

interface GetLevel2FenJiaCallback {
    fun onLevel2FenJiaDataReturn(
        success: Int,
        stockData: BaseStockData,
        level2Data: Level2FenJiaDetailData?
    )
}
