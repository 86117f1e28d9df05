/*
 * Observable inputs for a stock list row. Only reassigning stockItem is observed, since
 * StockItem's own fields are plain vars.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

// 股票列表项 ComposeView 的 Attr
class StockListItemViewAttr : QSBaseComposeAttr() {
    // Attr中声明和页面交互的数据，设置默认值
    var stockItem: StockItem by observable(StockItem())
    var showIndicator: String by observable( "zdf")
}
