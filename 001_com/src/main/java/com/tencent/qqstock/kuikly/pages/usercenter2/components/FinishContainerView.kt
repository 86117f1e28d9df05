package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * Wraps the "完成" text in a row container so it lines up with sibling rows.
 */
class FinishContainerView(private val broker: UserCenterStockBroker2) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(FinishRowAttr)
        // the flag argument of addText keeps its default value
        view.addText { FinishTextView(broker).invoke(this) }
    }
}
