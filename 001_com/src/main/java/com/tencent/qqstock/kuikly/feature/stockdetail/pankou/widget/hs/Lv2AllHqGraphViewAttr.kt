/*
 * Holds three nullable inputs for the graph view, each starting as null and wrapped in observable,
 * so assigning a new value notifies whatever reads it reactively.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.BaseStockData
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.GetPositionData

class Lv2AllHqGraphViewAttr : QSBaseComposeAttr() {
    var stockData: BaseStockData? by observable(null)
    var dealData: GetPositionData? by observable(null)
    var yesterdayPrice: Double? by observable(null)
}
