/*
 * Holds the observable stock data that one stock row displays.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.data.HotStockModel

/**
 * 板块亮点Section - 股票行组件属性
 */
class PlateStockRowAttr : QSBaseComposeAttr() {
    /**
     * Defaults to a freshly built HotStockModel instead of null, so it never holds null; assigning
     * a new model notifies observers.
     */
    var stockData: HotStockModel by observable(HotStockModel())
}
