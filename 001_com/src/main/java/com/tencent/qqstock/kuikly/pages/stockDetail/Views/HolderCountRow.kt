/*
 * Builds the holder-count row: it applies the shared row layout, then adds the label text and then
 * the value text, so the label sits on the left and the value on the right.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthHolderStructureView
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.HolderCountLabel
// 持有人户数 Row
class HolderCountRow(private val ctx: ETFDepthHolderStructureView) : ((DivView) -> Unit) {
    override fun invoke(p1: DivView) {
        p1.attr(HolderCountRowAttr)
        p1.addText(init = HolderCountLabel(ctx))
        p1.addText(init = HolderCountValue(ctx))
    }

}
