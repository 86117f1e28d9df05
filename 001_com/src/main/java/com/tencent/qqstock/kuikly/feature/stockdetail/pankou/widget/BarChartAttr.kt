package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

/**
 * 普通柱状图表属性
 */
class BarChartAttr : QSBaseComposeAttr() {
    
    /**
     * 最大成交量
     */
    var maxDeal by observable(0.0)
    
    /**
     * 买盘成交量
     */
    var buyVolume by observable(0.0)
    
    /**
     * 卖盘成交量
     */
    var sellVolume by observable(0.0)
    
    /**
     * 中性/其他成交量
     */
    var midVolume by observable(0.0)

    /**
     * 组件高度，支持外部自定义
     */
    var barHeight by observable(9f)
}
