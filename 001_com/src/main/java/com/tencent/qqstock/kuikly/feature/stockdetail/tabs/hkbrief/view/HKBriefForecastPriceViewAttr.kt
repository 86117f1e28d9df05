/*
 * Holds observable state for a forecast price view: one nullable HKBriefForecastPriceModel, null
 * by default.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.data.HKBriefForecastPriceModel

class HKBriefForecastPriceViewAttr : QSBaseComposeAttr() {
    var forecastPrice: HKBriefForecastPriceModel? by observable(null)
}
