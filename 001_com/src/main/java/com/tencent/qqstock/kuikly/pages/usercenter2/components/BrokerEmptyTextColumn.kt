/*
 * Builds the left column of the empty-state row: a vertically centred column holding the login
 * prompt text, styled through BrokerLoginText for this broker.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class BrokerEmptyTextColumn(private val broker: UserCenterStockBroker) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.apply {
            attr(BrokerColumnCenterAttr)
            addText { BrokerLoginText(broker).invoke(this) }
        }
    }
}
