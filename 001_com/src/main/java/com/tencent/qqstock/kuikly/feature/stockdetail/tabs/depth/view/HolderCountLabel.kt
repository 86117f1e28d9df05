/*
 * Styles a TextView as the caption of the holder-count row. Its font scale and theme color come
 * from the owning ETFDepthHolderStructureView, so the caption follows that view's theme.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleIntLimitedGear3

internal class HolderCountLabel(
    private val view: ETFDepthHolderStructureView,
) : (TextView) -> Unit {
    override fun invoke(label: TextView) {
        label.attr {
            flex_2(5f)
            lines(1)
            text("持有人户数")
            fontSize(view.scaleIntLimitedGear3(10))
            alignSelfCenter()
            color(view.theme.lightGray)
        }
    }
}
