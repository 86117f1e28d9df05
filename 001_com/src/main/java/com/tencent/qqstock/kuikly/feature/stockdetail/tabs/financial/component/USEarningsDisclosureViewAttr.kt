/*
 * Holds the disclosure view's reactive inputs, the items to list and a stock code. Both start
 * empty, and assigning either updates views bound to it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.component

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.data.StockNewsEarningsDisclosureModel

class USEarningsDisclosureViewAttr : QSBaseComposeAttr() {
    var items: List<StockNewsEarningsDisclosureModel> by observable(listOf())
    var stockCode: String by observable("")
}
