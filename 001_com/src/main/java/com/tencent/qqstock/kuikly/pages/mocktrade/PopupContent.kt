package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * Lays out the popup body top to bottom: image, title, body, footer, then the button.
 */
internal class PopupContent(private val home: MockTradeHome) : Function1<DivView, Unit> {
    override fun invoke(view: DivView) {
        view.attr(PopupContentAttr(home))
        // PopupContentEvent is a shared object, not built per page, unlike the other handlers.
        view.event(PopupContentEvent)
        // Children render in call order, so reordering these lines reorders the popup.
        com.tencent.qqstock.kuikly.widget.basic.addImage(PopupImage(home))
        com.tencent.qqstock.kuikly.widget.basic.addText { PopupTitle(home).invoke(this) }
        com.tencent.qqstock.kuikly.widget.basic.addText { PopupBody(home).invoke(this) }
        com.tencent.qqstock.kuikly.widget.basic.addText { PopupFooter(home).invoke(this) }
        view.View(PopupBox(home))
    }
}
