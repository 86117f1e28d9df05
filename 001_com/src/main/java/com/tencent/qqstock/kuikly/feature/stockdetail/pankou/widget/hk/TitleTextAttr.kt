/*
 * Shows the title, an overview of the day's trading, at 16 view-scaled units in the theme's heavy
 * gray, so it is larger and darker than the tips.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView

internal class TitleTextAttr(private val view: FenjiaSummaryHeaderView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("当日成交总览")
        attr.fontSize(view.scaleForView(16f))
        attr.color(view.theme.heavyGray)
    }
}
