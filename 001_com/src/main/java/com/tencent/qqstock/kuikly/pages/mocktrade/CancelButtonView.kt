/*
 * Builds the cancel button as a div styled by CancelButtonAttr, made tappable by
 * CancelButtonClickEvent, and holding one text child from CancelButtonText. All three share one
 * order object.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

class CancelButtonView(
    private val ctx: MockTradeHome,
    private val order: JSONObject
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(CancelButtonAttr(ctx, order))
        view.event(CancelButtonClickEvent(order, ctx))

        view.addText(
            init = CancelButtonText(order, ctx)
        )
    }
}
