/*
 * Holds the observable attributes of one detail row, mostly text plus volume figures split into
 * buy, sell and mid, defaulting to empty, zero or "0.00".
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class FenjiaDetailItemViewAttr : QSBaseComposeAttr() {

    var stockCode: String by observable("")
    var bargainPrice: String by observable("")
    var volume: Double by observable(0.0)
    var bidRate: String by observable("0.00")
    var proportion: String by observable("0.00")
    var buyVolume: Double by observable(0.0)
    var sellVolume: Double by observable(0.0)
    var midVolume: Double by observable(0.0)
    /**
     * Stored both as a number and as ready-made text in maxDealStr; nothing here keeps the two in
     * step.
     */
    var maxDeal: Double by observable(0.0)
    var maxDealStr: String by observable("")

}
