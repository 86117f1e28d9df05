/*
 * Fills the header's info section. It applies HeaderInfoStyle to the given DivView, then appends
 * HeaderInfoInner and then HeaderMoneyRow as children in that order, all sharing one header.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class HeaderInfoSection(private val header: UserCenterLoginHeader) : (DivView) -> Unit {
    override fun invoke(infoSection: DivView) {
        infoSection.attr(HeaderInfoStyle(header))
        infoSection.View(HeaderInfoInner(header))
        infoSection.View(HeaderMoneyRow(header))
    }
}
