/*
 * Holds the forecast price view's inputs as observable properties, so assigning either can trigger
 * a reactive update.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.data.ForecastPriceModel

class USBriefForecastPriceViewAttr : QSBaseComposeAttr() {
    /**
     * Null until a model is assigned.
     */
    var forecastPrice: ForecastPriceModel? by observable(null)
    /**
     * Defaults to true if never set.
     */
    var isUS: Boolean by observable(true)
}
