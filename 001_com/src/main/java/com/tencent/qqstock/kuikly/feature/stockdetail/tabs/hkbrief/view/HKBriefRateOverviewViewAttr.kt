package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.data.HKBriefRateOverviewModel

/**
 * Written from its callers: the HK and US brief pages set the rating overview, the view draws it.
 */
class HKBriefRateOverviewViewAttr : QSBaseComposeAttr() {
    var rateOverview: HKBriefRateOverviewModel? by observable(null)
}
