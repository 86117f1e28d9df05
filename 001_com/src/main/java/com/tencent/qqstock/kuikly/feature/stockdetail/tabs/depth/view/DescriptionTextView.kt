/*
 * Configures a text view by applying DescriptionTextAttr built with the same ctx.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextView

internal class DescriptionTextView(private val ctx: ETFDepthHolderStructureView) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.attr(DescriptionTextAttr(ctx))
    }
}
