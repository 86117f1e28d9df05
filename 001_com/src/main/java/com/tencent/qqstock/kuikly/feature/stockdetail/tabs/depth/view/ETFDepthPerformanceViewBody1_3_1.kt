/*
 * Fills the modal in two steps: it applies MaskOverlayAttr to the ModalView itself, then adds one
 * child view built by ETFDepthPerformanceViewBody1_3_1_2.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.ModalView
import com.tencent.kuikly.core.views.View

internal class ETFDepthPerformanceViewBody1_3_1(private val ctx: ETFDepthPerformanceView): (ModalView) -> Unit {
    override fun invoke(it: ModalView) {
        it.attr(MaskOverlayAttr(ctx))
        it.View(ETFDepthPerformanceViewBody1_3_1_2(ctx))
    }

}
