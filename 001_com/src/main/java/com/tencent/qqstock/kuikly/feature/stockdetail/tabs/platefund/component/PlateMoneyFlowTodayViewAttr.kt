package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.data.TodayFundFlow
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.data.TodayFundTrend

/**
 * 今日资金流向组件属性
 */
class PlateMoneyFlowTodayViewAttr : QSBaseComposeAttr() {
    /** 资金流向数据 */
    var todayFundFlow: TodayFundFlow? by observable(null)

    /** 分时走势数据 */
    var todayFundTrend: TodayFundTrend? by observable(null)

    /** 市场交易状态，默认close */
    var marketStatus: String by observable("close")
}
