/*
 * Holds the attribute state for the plate valuation view. It keeps a board stat and a list of
 * chart items for PB, the same pair for PE, and a current index.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view

import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.data.PbPeBoardStat
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.data.ValuationChartDataItem

/**
 * Attributes for the plate valuation view
 */
internal class PlateValuationAttr : QSBaseComposeAttr() {

    var pbBoardStat: PbPeBoardStat? by a(ObservableThreadSafetyMode.a(), null)
    var pbChartData: List<ValuationChartDataItem> by a(ObservableThreadSafetyMode.a(), emptyList())
    var peBoardStat: PbPeBoardStat? by a(ObservableThreadSafetyMode.a(), null)
    var peChartData: List<ValuationChartDataItem> by a(ObservableThreadSafetyMode.a(), emptyList())
    /**
     * currentIndex is passed 0 in its delegate call. Nothing here checks it against the size of
     * either chart list.
     */
    var currentIndex: Int by a(ObservableThreadSafetyMode.a(), 0)
}
