/*
 * Builds the touch overlay div with zero-offset absolute positioning, long-press handling and a
 * conditional cross-line canvas.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.directives.a
import com.tencent.kuikly.core.views.DivView

internal class UsBriefTouchDivView(
    private val ctx: USBriefStockHolderView,
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(UsBriefTouchDivZeroPosition)
        view.event(UsBriefTouchDivEvent(ctx))

        // The cross-line canvas block is paired with UsBriefTouchModelCondition, which is true
        // only while the touch model is non-null.
        view.a(UsBriefTouchModelCondition(ctx), UsBriefTouchCrossLineCondition(ctx))
    }
}
