/*
 * Holds observable values for a touch-detail readout: time, a titled type value with its color,
 * and price. Text fields start as "--" until real values are assigned.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class TouchDetailAttr : QSBaseComposeAttr() {
    var timeLabel: String by observable("--")
    var typeTitle: String by observable("--")
    var typeValue: String by observable("--")
    /**
     * The color starts as Color.a() because, unlike the text fields, it has no "--" placeholder.
     */
    var typeValueColor: Color by observable(Color.a())
    var priceValue: String by observable("--")
}
