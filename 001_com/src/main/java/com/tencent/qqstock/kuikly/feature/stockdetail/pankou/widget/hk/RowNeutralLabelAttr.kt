/*
 * Styles the fixed neutral-trade label with a density-scaled left margin of 6, a view-scaled
 * 12-unit font and the theme's light gray color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleForView

/**
 * Row neutral label attr.
 */
internal class RowNeutralLabelAttr(private val header: FenjiaSummaryHeaderView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.marginLeft(header.scaleForDensity(6f))
        attr.text("中性盘\u3000")
        attr.fontSize(header.scaleForView(12f))
        attr.color(header.theme.lightGray)
    }
}
