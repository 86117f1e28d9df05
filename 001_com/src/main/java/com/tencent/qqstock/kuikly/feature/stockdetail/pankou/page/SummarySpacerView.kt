/*
 * Sets only the height of the given DivView, to nine density-scaled units, and leaves its other
 * attributes unchanged.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/** Vertical gap between summary rows. */
internal class SummarySpacerView(
    private val page: FenJiaDaDanPage,
) : (DivView) -> Unit {
    /**
     * Adds no children, so the view stays empty and only keeps rows apart.
     */
    override fun invoke(root: DivView) {
        root.attr {
            height(page.scaleForDensity(9f))
        }
    }
}
