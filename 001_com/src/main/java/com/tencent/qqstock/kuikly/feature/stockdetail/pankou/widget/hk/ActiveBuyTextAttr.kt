/*
 * Styles a fixed active-buy label with a 6-unit density-scaled left margin, a font size of 12
 * scaled through scaleForView, and the header theme's lightGray color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleForView

internal class ActiveBuyTextAttr(
    private val header: FenjiaSummaryHeaderView,
) : Function1<TextAttr, Unit> {
    override fun invoke(t: TextAttr) {
        t.marginLeft(header.scaleForDensity(6f))
        t.text("主动买入")
        t.fontSize(header.scaleForView(12f))
        t.color(header.theme.lightGray)
    }
}
