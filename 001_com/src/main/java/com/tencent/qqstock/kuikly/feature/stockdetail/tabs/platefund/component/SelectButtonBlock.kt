/*
 * Builds the select button. The div gets its absolute top-right box from SelectButtonAttrBlock and
 * holds one selector anchor set up by SelectorAnchorBlock.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.selector.QSSelectorAnchorView

internal class SelectButtonBlock(private val ctx: PlateMoneyFlowHistoryView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.apply {
            attr(SelectButtonAttrBlock(this@SelectButtonBlock.ctx))
            QSSelectorAnchorView(SelectorAnchorBlock(this@SelectButtonBlock.ctx))
        }
    }
}
