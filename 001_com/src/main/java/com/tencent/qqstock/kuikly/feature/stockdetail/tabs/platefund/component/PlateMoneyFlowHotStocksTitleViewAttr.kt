/*
 * Holds the reactive inputs of the hot stocks title: plateCode starts empty and subtitle starts
 * with a default line, and observable delegates track every change.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

/**
 * 热门股票标题组件属性。
 *
 * @property plateCode 当前板块代码。
 * @property subtitle 标题副标题。
 */
class PlateMoneyFlowHotStocksTitleViewAttr : QSBaseComposeAttr() {
    var plateCode: String by observable("")

    var subtitle: String by observable(
        "分析板块资金流入 Top 榜单，快速了解资金看点"
    )
}
