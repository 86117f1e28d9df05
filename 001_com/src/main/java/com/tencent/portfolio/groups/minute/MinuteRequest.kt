/*
 * Holds one minute-data request: its stock, an optional async request handle and a mutable state
 * starting at 0. Its time is fixed at construction, and the one-argument constructor sets it to 0.
 */
package com.tencent.portfolio.groups.minute

import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.connect.TPAsyncCommonRequest

class MinuteRequest {
    var stockCode: BaseStockData
    var request: TPAsyncCommonRequest? = null
    var state = 0
    val time: Long

    constructor(stockCode: BaseStockData) {
        this.stockCode = stockCode
        time = 0
    }

    constructor(stockCode: BaseStockData, request: TPAsyncCommonRequest?, time: Long) {
        this.stockCode = stockCode
        this.request = request
        this.time = time
    }
}
