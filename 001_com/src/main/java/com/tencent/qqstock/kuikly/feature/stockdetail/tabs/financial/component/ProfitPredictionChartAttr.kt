package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.component

import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.data.ProfitPredictionChartModel

/**
 * 图表 Compose 组件的自定义属性。
 *
 * 持有当前显示的图表数据模型和当前选中的指标 key。
 */
class ProfitPredictionChartAttr : QSBaseComposeAttr() {

    /** 当前显示的图表数据模型 */
    var chartModel: ProfitPredictionChartModel? by a<ProfitPredictionChartModel?>(ObservableThreadSafetyMode.a(), null)

    /** 当前选中的指标 key，默认 "EPS" */
    var currentKey: String by a<String>(ObservableThreadSafetyMode.a(), "EPS")
}
