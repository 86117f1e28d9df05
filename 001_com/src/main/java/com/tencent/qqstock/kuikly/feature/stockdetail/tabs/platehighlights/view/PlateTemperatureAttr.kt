/*
 * Holds the observable index temperature data for the temperature component.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.data.TemperatureModel

/**
 * 板块亮点Section - 指数温度组件属性
 */
class PlateTemperatureAttr : QSBaseComposeAttr() {
    /**
     * Nullable and null by default, so null here means no temperature data has been assigned yet.
     */
    var temperatureData: TemperatureModel? by observable(null)
}
