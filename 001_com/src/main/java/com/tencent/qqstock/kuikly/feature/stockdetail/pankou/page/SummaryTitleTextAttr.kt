/*
 * Sets the header title at 16 scaled units, larger than the tip row's text, in the theme's
 * heavyGray.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView

internal class SummaryTitleTextAttr(private val page: FenJiaDaDanPage) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("当日成交总览")
        attr.fontSize(page.scaleForView(16f))
        attr.color(page.theme.heavyGray)
    }
}
