/*
 * Sets the fixed label text with a density-scaled left margin of 6 that separates it from the dot,
 * in lightGray.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleForView

internal class SellSummaryRowLabelAttr(
    private val view: FenjiaSummaryHeaderView,
    ) : (TextAttr) -> Unit {
    override fun invoke(textAttr: TextAttr) {
        with(textAttr) {
            marginLeft(view.scaleForDensity(6f))
            text("主动卖出")
            // Font size goes through scaleForView while the margin goes through scaleForDensity,
            // so text and spacing scale differently.
            fontSize(view.scaleForView(12f))
            color(view.theme.lightGray)
        }
    }
}
