/*
 * One importable stock whose observable selected flag starts true and whose stockType starts
 * empty.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.reactive.handler.observable

class ImpoterStockItem(
    val stockCode: String,
    val stockName: String
) {
    var selected by observable(true)
    var stockType by observable("")
}
