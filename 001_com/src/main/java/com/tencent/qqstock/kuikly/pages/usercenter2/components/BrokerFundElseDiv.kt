/*
 * Fallback fund content: applies the shared else attributes, then adds a label text, an image view
 * and a note text in that order, each built from the broker.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText

class BrokerFundElseDiv(private val broker: UserCenterStockBroker2) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(BrokerFundElseAttr)
        (view as ViewContainer<*, *>).apply {
            addText { BrokerFundElseLabel(broker)(this) }
            View(BrokerFundElseImage(broker))
            addText { BrokerFundElseNote(broker)(this) }
        }
    }
}
