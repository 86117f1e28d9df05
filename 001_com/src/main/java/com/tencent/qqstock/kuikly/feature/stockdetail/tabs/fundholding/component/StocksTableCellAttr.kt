/*
 * Holds one stock row's display properties, each observable, so assigning a new value can
 * re-render the cell.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class StocksTableCellAttr : QSBaseComposeAttr() {
    var name: String by observable("")
    var code: String by observable("")
    /**
     * jumpCode and rate are nullable and start as null, unlike the empty-string defaults.
     */
    var jumpCode: String? by observable(null)
    var rate: String? by observable(null)
    var ratio: String by observable("")
    var inPortfolio: Boolean by observable(false)
}
