/*
 * Styles a TextView as the holder-count label through a HolderCountLabelAttr sharing its context.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.TextView

class HolderCountLabel(private val ctx: ETFDepthHolderStructureView) : (TextView.() -> Unit) {
    override fun invoke(p1: TextView) {
        p1.attr(HolderCountLabelAttr(ctx))
    }
}
