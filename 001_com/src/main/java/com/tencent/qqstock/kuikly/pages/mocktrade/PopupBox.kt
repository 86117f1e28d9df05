/*
 * Builds the popup's button: a styled box with a click handler, holding one text label, with every
 * builder bound to the same page.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class PopupBox(private val home: MockTradeHome) : Function1<DivView, Unit> {
    override fun invoke(view: DivView) {
        view.attr(PopupBoxAttr(home))
        view.event(PopupBoxEvent(home))
        view.addText { PopupButtonText(home).invoke(this) }
    }
}
