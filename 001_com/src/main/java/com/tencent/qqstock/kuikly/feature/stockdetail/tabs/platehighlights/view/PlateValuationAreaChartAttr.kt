/*
 * Holds the valuation chart's inputs: the series of points, the board statistics that set the
 * shaded bands, and a type string that defaults to "PE".
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view

import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.data.PbPeBoardStat
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.data.ValuationChartDataItem

class PlateValuationAreaChartAttr : QSBaseComposeAttr() {

    var chartItems by a(ObservableThreadSafetyMode.a(), listOf<ValuationChartDataItem>())

    /**
     * Stays null until it is set. Its first four inteval entries, when present, give both the
     * bands and the line's vertical scale.
     */
    var boardStat by a<PbPeBoardStat?>(ObservableThreadSafetyMode.a(), null)

    var currentType by a(ObservableThreadSafetyMode.a(), "PE")

}
