/*
 * Builds the dialog body: it styles the container and attaches its event, then adds children in
 * order: an image, a congratulations text, an amount text, a funds label and the button box.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class PopupContent(private val home: MockTradeHome) : Function1<DivView, Unit> {
    override fun invoke(view: DivView) {
        view.attr(DialogBoxAttr(home))
        // DialogBoxEvent is a shared value, not built per page, unlike the other handlers.
        view.event(DialogBoxEvent)
        view.addImage(DialogImageView(home))
        view.addText { CongratulationsText(home).invoke(this) }
        // Unlike the neighbouring texts, the amount text applies AmountTextAttr directly rather
        // than through a wrapper builder class.
        view.addText { attr(AmountTextAttr(home)) }
        view.addText { PopupFooter(home).invoke(this) }
        view.View(PopupBox(home))
    }
}
