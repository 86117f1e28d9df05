package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.data.QuoteStatisModel

/**
 * PlateMiniChart 板块行情迷你组件 Attr
 * 包含：分钟K线数据、涨跌统计数据
 */
class PlateMiniChartViewAttr : QSBaseComposeAttr() {
    /** 分钟K线数据，每项下标 1 为价格 */
    var minKline: List<List<String>> by observable(emptyList())

    /** 涨跌统计数据 */
    var quoteStatis: QuoteStatisModel? by observable(null)
}
