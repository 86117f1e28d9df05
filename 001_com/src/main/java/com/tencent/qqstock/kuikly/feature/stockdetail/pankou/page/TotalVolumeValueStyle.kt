/*
 * Shows the page's total volume, formatted by formatVolumeHeader with a unit character appended.
 * The text uses a view-scaled font size of 12 and the theme's heavy gray color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView

class TotalVolumeValueStyle(private val page: FenJiaDaDanPage) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        val totalVolStr = page.formatVolumeHeader(page.totalVolume) + "手"
        attr.text(totalVolStr)
        attr.fontSize(page.scaleForView(12f))
        attr.color(page.theme.heavyGray)
    }
}
