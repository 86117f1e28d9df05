package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.data.HKBriefGSJianjieModel

/**
 * Written from its callers: the page's profile block sets the profile and the saved fold state,
 * the view and its pieces read them.
 */
class HKBriefCompanyProfileViewAttr : QSBaseComposeAttr() {
    var data: HKBriefGSJianjieModel? by observable(null)
    var initialFolded: Boolean by observable(true)
}
