/*
 * Builds a popup's button row inside a div: it applies the row attributes, then adds the cancel
 * cell, vertical divider and confirm cell, and this call order sets their left-to-right order.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import kotlin.jvm.internal.Lambda

internal class PopupButtonRow(private val home: MockTradeHome) : Lambda<Unit>(1), (DivView) -> Unit {
    override fun invoke(p1: DivView) {
        p1.attr(PopupButtonRowAttr(home))
        p1.View(PopupCancelCell(home))
        p1.View(PopupVerticalDivider(home))
        p1.View(PopupConfirmCell(home))
    }
}
