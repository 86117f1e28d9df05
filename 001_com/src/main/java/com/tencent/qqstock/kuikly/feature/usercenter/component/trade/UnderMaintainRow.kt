/*
 * Builds the top text line of a broker's middle column. The text from BrokerItemDescText comes
 * first, and a maintenance tag is appended only when UnderMaintainCheck returns true.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.data.BrokerItemModel
import com.tencent.qqstock.kuikly.widget.basic.addText

/** 条目文案行：展示条目文案，维护中时追加 "(维护中)" */
internal class UnderMaintainRow(
    private val brokerItemModel: BrokerItemModel,
    private val view: BrokerSelectActionSheetView,
) : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        // BrokerTextRowAttr is used as a shared instance and takes no item or view arguments.
        divView.attr(BrokerTextRowAttr)

        divView.addText(init = BrokerItemDescText(brokerItemModel, view))

        divView.vif(UnderMaintainCheck(brokerItemModel), MaintenanceTextBlock(view))
    }
}
