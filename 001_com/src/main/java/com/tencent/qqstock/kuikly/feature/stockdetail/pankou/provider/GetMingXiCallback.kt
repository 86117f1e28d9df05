/*
 * Returns MingXi data for a stock with an error code; the data may be null.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.provider

import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.BaseStockData
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.MingXiData

interface GetMingXiCallback {
    fun onMingXiReturn(
        errcode: Int,
        stockData: BaseStockData,
        mingXiData: MingXiData?
    )
}
