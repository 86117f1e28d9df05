/*
 * Sets up the selector anchor. It hands its ref to ctx, applies row layout and routes clicks to
 * ctx, then adds the title text and the icon text in that order.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.widget.selector.QSSelectorAnchorView

internal class SelectorAnchorBlock(private val ctx: PlateMoneyFlowHistoryView) : (QSSelectorAnchorView) -> Unit {
    override fun invoke(view: QSSelectorAnchorView) {
        view.apply {
            // The ref is stored in ctx through SelectorRefHandler, so ctx can reach this anchor
            // later via selectorViewEntry.
            ref(SelectorRefHandler(this@SelectorAnchorBlock.ctx))
            attr(SelectorAnchorAttrBlock())
            event(SelectorEventBlock(this@SelectorAnchorBlock.ctx))
            addText {
                SelectorTitleTextBlock(this@SelectorAnchorBlock.ctx).invoke(this)
            }
            addText {
                SelectorTriangleTextBlock(this@SelectorAnchorBlock.ctx).invoke(this)
            }
        }
    }
}
