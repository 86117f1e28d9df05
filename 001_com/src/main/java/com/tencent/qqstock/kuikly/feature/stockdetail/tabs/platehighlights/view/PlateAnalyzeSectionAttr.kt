/*
 * Holds the inputs of the plate analysis section: temperature data, PB and PE each as a stats
 * object plus a chart series, and a valuation index. The stats and temperature default to null and
 * the chart lists to empty, so readers must handle absent data. The index starts at 0.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view

import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.data.PbPeBoardStat
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.data.TemperatureModel
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.data.ValuationChartDataItem

class PlateAnalyzeSectionAttr : QSBaseComposeAttr() {
    /** 温度计数据 */
    var temperatureData: TemperatureModel? by a(ObservableThreadSafetyMode.a(), null)

    /** PB 统计数据 */
    var pbBoardStat: PbPeBoardStat? by a(ObservableThreadSafetyMode.a(), null)
    /** PB 图表数据 */
    var pbChartData: List<ValuationChartDataItem> by a(ObservableThreadSafetyMode.a(), emptyList())

    /** PE 统计数据 */
    var peBoardStat: PbPeBoardStat? by a(ObservableThreadSafetyMode.a(), null)
    /** PE 图表数据 */
    var peChartData: List<ValuationChartDataItem> by a(ObservableThreadSafetyMode.a(), emptyList())

    /** 估值维度索引 */
    var valuationIndex: Int by a(ObservableThreadSafetyMode.a(), 0)
}
