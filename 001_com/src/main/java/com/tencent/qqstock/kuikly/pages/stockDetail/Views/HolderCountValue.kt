/*
 * Styles a TextView as the holder-count value; HolderCountValueAttr reads ctx.touchModel when the
 * attr block runs.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthHolderStructureView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.HolderCountValueAttr

class HolderCountValue(private val ctx: ETFDepthHolderStructureView) : ((TextView) -> Unit) {
    override fun invoke(p1: TextView) {
        p1.attr(HolderCountValueAttr(ctx))
    }
}
