/*
 * Fills a conditional branch with a single view whose content, from BrokerSheetVifContent, shows
 * either the broker list or the empty state.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class BrokerSheetVifBlock(
    private val sheet: BrokerSelectActionSheetView,
) : (ConditionView) -> Unit {
    override fun invoke(conditionView: ConditionView) {
        conditionView.View(BrokerSheetVifContent(sheet))
    }
}
