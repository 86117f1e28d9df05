/*
 * Builds the header div. It applies PlateHistoryHeaderAttr, then adds a title text and two child
 * divs, all built from the one ctx.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class PlateHistoryHeaderBlock(private val ctx: PlateMoneyFlowHistoryView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.apply {
        attr(PlateHistoryHeaderAttr(this@PlateHistoryHeaderBlock.ctx))
            addText {
                PlateHistoryTitleText(this@PlateHistoryHeaderBlock.ctx).invoke(this)
            }
            // Children are added in call order, so the title comes first, then
            // PlateHistoryHeaderInfoBlock, then PlateHistoryHeaderExtraBlock.
            View(PlateHistoryHeaderInfoBlock(this@PlateHistoryHeaderBlock.ctx))

            View(PlateHistoryHeaderExtraBlock(this@PlateHistoryHeaderBlock.ctx))

        }
    }
}
