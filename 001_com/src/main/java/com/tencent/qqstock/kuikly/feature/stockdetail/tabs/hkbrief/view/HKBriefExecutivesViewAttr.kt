/*
 * Holds observable state for an executives view: a nullable HKBriefGSGaoguanModel list and a fold
 * flag.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.data.HKBriefGSGaoguanModel

class HKBriefExecutivesViewAttr : QSBaseComposeAttr() {
    var directorList: List<HKBriefGSGaoguanModel>? by observable(null)
    /**
     * Defaults to true, so the view starts folded.
     */
    var isFolded: Boolean by observable(true)
}
