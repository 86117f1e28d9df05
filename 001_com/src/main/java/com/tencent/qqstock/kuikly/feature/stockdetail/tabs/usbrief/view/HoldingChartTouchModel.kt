/*
 * Holds the period, jgs, cgbl and price strings for a chart touch, each delegated to a and
 * starting empty, plus a priceColor.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.reactive.handler.a

internal class HoldingChartTouchModel {
    var period: String by a("")
    var jgs: String by a("")
    var cgbl: String by a("")
    var price: String by a("")
    var priceColor: Color by a(Color(0xFF262E40))
}
