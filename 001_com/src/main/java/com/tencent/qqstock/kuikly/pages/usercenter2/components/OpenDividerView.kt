/*
 * Applies OpenDividerAttr to a DivView; the divider gets attributes only, with no children or
 * events.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivView

class OpenDividerView(private val broker: UserCenterStockBroker2) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(OpenDividerAttr(broker))
    }
}
