/*
 * Styles the 前20 label with a view-scaled font size of 14 and a left margin of 8 density-scaled
 * units.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleForView

internal class Top20TextAttr(
    private val page: FenJiaDaDanPage,
) : Function1<TextAttr, Unit> {
    override fun invoke(attr: TextAttr) {
        attr.text("前20")
        attr.fontSize(page.scaleForView(14f))
        // Uses the primary color while fenjiaIsShowAll is false and light gray once it is true, so
        // the label's color tracks the current mode.
        attr.color(if (!page.fenjiaIsShowAll) page.theme.primary else page.theme.lightGray)
        attr.marginLeft(page.scaleForDensity(8f))
    }
}
