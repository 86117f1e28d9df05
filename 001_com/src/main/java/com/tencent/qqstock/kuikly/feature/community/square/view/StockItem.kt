/*
 * Adds observable zdf, showName and an added flag to StockData.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.feature.community.model.StockData

class StockItem(symbol: String, name: String?) : StockData(symbol, name) {
    var zdf: String? by observable(null)

    var showName: String? by observable(null)

    init {
        // showName starts as the constructor name, which may be null.
        showName = name
    }
    var added by observable(false)
}
