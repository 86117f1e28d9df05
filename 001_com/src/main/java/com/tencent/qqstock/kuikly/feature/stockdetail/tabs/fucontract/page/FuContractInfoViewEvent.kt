/*
 * Carries the view's link-click callback, which receives the clicked URL string.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fucontract.page

import com.tencent.kuikly.core.base.ComposeEvent

class FuContractInfoViewEvent : ComposeEvent() {

    /** 外链点击回调 */
    var onLinkClick: ((url: String) -> Unit)? = null
}
