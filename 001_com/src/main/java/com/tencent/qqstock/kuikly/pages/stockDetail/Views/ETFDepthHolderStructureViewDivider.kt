/*
 * Styles a DivView as a half-unit-high divider that stretches across its parent, coloured by the
 * passed view's theme.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthHolderStructureView

/**
 * 分割线 block。
 */
internal class ETFDepthHolderStructureViewDivider(
    private val view: ETFDepthHolderStructureView,
) : (DivView) -> Unit {
    override fun invoke(divider: DivView) {
        divider.attr {
            height(0.5f)
            backgroundColor(view.theme.lightDivider)
            // Stretching sets the line's full cross-axis width.
            alignSelfStretch()
        }
    }
}
