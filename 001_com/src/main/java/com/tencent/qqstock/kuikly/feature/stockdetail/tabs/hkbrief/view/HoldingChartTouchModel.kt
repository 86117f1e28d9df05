/*
 * Holds the long-press readout fields that updateTouchModel overwrites for each picked period.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.reactive.handler.a

internal class HoldingChartTouchModel {
    var period by a("")
    var jgs by a("")
    var cgbl by a("")
    var price by a("")
    var priceColor by a(Color(0xff262e40))
}
