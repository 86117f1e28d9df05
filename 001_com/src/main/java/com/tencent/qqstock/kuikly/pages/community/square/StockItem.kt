/*
 * Stock data with observable zdf, display name and added flag; showName starts as the
 * constructor's name, or null if none was given.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.pages.community.data.StockData

class StockItem(symbol: String, name: String?) : StockData(symbol, name) {

    var zdf: String? by observable(null)

    var showName: String? by observable(null)

    init {
        showName = name
    }

    var added: Boolean by observable(false) // 是否添加自选


}
