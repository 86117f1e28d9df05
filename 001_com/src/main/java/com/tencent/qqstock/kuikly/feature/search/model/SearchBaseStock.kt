/*
 * Base search item holding a name, code and type; the init block writes the constructor arguments
 * through the properties delegated to a.
 */
package com.tencent.qqstock.kuikly.feature.search.model

import com.tencent.kuikly.core.reactive.handler.a

open class SearchBaseStock(stockName: String, stockCode: String, stockType: String) {
    var stockName: String by a("")
    var stockCode: String by a("")
    var stockType: String by a("")

    init {
        this.stockName = stockName
        this.stockCode = stockCode
        this.stockType = stockType
    }
}
