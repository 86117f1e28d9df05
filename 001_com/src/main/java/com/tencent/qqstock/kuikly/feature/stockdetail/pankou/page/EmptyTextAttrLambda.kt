/*
 * Styles the empty-state text with a fixed message, a 14-point size scaled for the view and the
 * theme's light gray.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView

internal class EmptyTextAttrLambda(
    private val fenJiaPage: FenJiaDaDanPage
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("暂无大单数据")
        attr.fontSize(fenJiaPage.scaleForView(14f))
        attr.color(fenJiaPage.theme.lightGray)
    }
}
