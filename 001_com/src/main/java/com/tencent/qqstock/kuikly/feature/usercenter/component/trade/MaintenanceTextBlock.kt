/*
 * Supplies the conditional content for the maintenance tag: one text view built by
 * MaintenanceText, added only when the enclosing vif condition holds.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.basic.addText

/** 维护标签 vif 块内容 */
internal class MaintenanceTextBlock(
    private val view: BrokerSelectActionSheetView,
) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.addText(init = MaintenanceText(view))
    }
}
