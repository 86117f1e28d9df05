/*
 * Else-branch builder that adds exactly one text view to the ConditionView. BrokerManageText
 * styles that view, so it shows the manage label.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class BrokerManageElse(private val broker: UserCenterStockBroker) :
    Function1<ConditionView, Unit> {
    override fun invoke(view: ConditionView) {
        view.addText(init = BrokerManageText(broker))
    }
}
