/*
 * Styles the fixed header title "分价成交明细". flex 1 lets it take any spare width left in its row.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView

internal class SortHeaderTitleAttr(
    private val page: FenJiaDaDanPage,
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.flex(1f)
        attr.text("分价成交明细")
        attr.fontSize(page.scaleForView(16f))
        attr.color(page.theme.heavyGray)
    }
}
