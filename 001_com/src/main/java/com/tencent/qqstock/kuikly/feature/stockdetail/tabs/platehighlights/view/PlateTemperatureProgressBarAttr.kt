package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

/**
 * 温度进度条组件属性
 */
class PlateTemperatureProgressBarAttr : QSBaseComposeAttr() {
    /**
     * 温度值
     */
    var temperatureValue: Float by observable(0f)

    /**
     * 趋势
     */
    var trend: String by observable("")
}
