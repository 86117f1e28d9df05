/*
 * Sets the fixed label text, a font size of 12 scaled for the view, and the theme's heavy gray
 * color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView

class TotalVolumeLabelStyle(private val page: FenJiaDaDanPage) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("总成交量")
        attr.fontSize(page.scaleForView(12f))
        attr.color(page.theme.heavyGray)
    }
}
