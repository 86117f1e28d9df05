/*
 * Sets the tip caption at 14 scaled units in light gray, two units larger than the arrow glyph
 * beside it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView

internal class SummaryTipTextAttr(private val page: FenJiaDaDanPage) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        // 深度行情使用技巧
        attr.text("深度行情使用技巧")
        attr.fontSize(page.scaleForView(14f))
        attr.color(page.theme.lightGray)
    }
}
