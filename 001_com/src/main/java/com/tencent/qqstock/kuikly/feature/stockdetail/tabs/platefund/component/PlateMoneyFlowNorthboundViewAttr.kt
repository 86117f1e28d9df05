/*
 * Holds the component's observable state (fund model, tip text and stock code), so views bound to
 * these fields update when any is reassigned.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.data.PlateNBZJModel

/** Reactive attributes of the north-bound money flow compose component */
class PlateMoneyFlowNorthboundViewAttr : QSBaseComposeAttr() {
    /**
     * Starts null until fund data is assigned.
     */
    var nbzjModel: PlateNBZJModel? by observable(null)
    var tipMsg: String by observable("")
    var stockCode: String by observable("")
}
