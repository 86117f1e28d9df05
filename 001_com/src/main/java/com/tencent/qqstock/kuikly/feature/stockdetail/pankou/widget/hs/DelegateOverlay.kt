/*
 * Builds an overlay that covers its parent and holds a single DelegateDivider, so the divider sits
 * centered across the overlay's width.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class DelegateOverlay(private val ctx: Lv2PankouModuleView) : (DivView) -> Unit {
    override fun invoke(rootContainer: DivView) {
        rootContainer.attr(DelegateDividerOverlayAttr)
        rootContainer.View(DelegateDivider(ctx))
    }
}
