/*
 * Assembles the fans section by styling its container with FansSectionAttr, then adding the title
 * view and the row beneath it, in that order.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class FansSection(private val header: UserCenterLoginHeader) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(
            FansSectionAttr(
                header = header
            )
        )
        view.View(FansTitle(header))
        view.View(FansRow(header))
    }
}
