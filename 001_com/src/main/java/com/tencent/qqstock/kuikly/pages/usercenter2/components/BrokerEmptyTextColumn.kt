package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.QSText

internal class BrokerEmptyTextColumn(private val broker: UserCenterStockBroker) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.apply {
            attr(BrokerColumnCenterAttr)
            // QSText is configured by a fresh BrokerLoginText on each build.
            QSText { BrokerLoginText(broker).invoke(this) }
        }
    }
}
