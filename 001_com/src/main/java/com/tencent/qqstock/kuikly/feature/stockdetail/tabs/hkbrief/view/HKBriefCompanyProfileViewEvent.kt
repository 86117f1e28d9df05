package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.base.ComposeEvent

/**
 * Written from its callers: the plate row passes the first plate's id, the website row has no
 * argument, the business text's fold toggle passes the fold state and whether the text overflows.
 */
class HKBriefCompanyProfileViewEvent : ComposeEvent() {
    var onPlateClick: ((String) -> Unit)? = null
    var onWebsiteClick: (() -> Unit)? = null
    var onBusinessToggle: ((Boolean, Boolean) -> Unit)? = null
}
