/*
 * Stores the anchor's ref in ctx.selectorViewEntry whenever the framework supplies it, replacing
 * any earlier ref, so ctx can reach the view later.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.qqstock.kuikly.widget.selector.QSSelectorAnchorView

internal class SelectorRefHandler(private val ctx: PlateMoneyFlowHistoryView) : (ViewRef<QSSelectorAnchorView>) -> Unit {
    override fun invoke(ref: ViewRef<QSSelectorAnchorView>) {
        this.ctx.selectorViewEntry = ref
    }
}
