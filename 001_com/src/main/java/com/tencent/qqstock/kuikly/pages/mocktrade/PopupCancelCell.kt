/*
 * Sets up the cancel cell: shared flex attributes, a click handler bound to home, and one text
 * child styled through PopupCancelText with the same home.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText
import kotlin.jvm.internal.Lambda

internal class PopupCancelCell(private val home: MockTradeHome) : Lambda<Unit>(1), (DivView) -> Unit {
    override fun invoke(p1: DivView) {
        p1.attr(PopupCancelCellAttr)
        p1.event(PopupCancelEvent(home))
        p1.addText { PopupCancelText(home)(this) }
    }
}
