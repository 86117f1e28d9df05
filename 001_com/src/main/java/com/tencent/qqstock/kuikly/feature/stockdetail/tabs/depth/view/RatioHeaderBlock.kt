/*
 * Styles a header label that takes the remaining row space and shows, in light gray at a scaled
 * size, the date of the first graph item.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3

internal class RatioHeaderBlock(
    private val view: ETFDepthDiscountRatioView
) : (TextView) -> Unit {
    override fun invoke(qsText: TextView) {
        qsText.attr {
            this.flex(1f)
            this.color(view.theme.lightGray)
            this.fontSize(view.scaleWithGear3(10f))
            this.textAlignLeft()
            // A null anywhere in this chain, or an empty item list, shows "--" instead.
            this.text(view.viewModel.graphModel?.items?.firstOrNull()?.date ?: "--")
        }
    }
}
