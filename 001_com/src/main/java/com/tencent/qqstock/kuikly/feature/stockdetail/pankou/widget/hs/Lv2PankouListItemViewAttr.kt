/*
 * Holds the reactive properties for one order-book list row. Each is declared with observable, so
 * assigning a new value can refresh the views that read it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.PankouDealData

/**
 * 盘口列表项可变属性。
 */
class Lv2PankouListItemViewAttr : QSBaseComposeAttr() {
    var isBuy: Boolean by observable(true)
    var isSelected: Boolean by observable(false)
    var levelLabel: String by observable("")
    var itemData: PankouDealData? by observable(null)
    /**
     * Nullable and null by default, so readers must handle a missing previous close.
     */
    var yesterdayPrice: Double? by observable(null)
}
