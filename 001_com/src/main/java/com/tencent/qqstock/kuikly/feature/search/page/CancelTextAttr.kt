/*
 * Styles the cancel label with its text, the theme's heavy gray, an 18-unit size scaled for the
 * view, and a weight of 500.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView

internal class CancelTextAttr(
    private val ctx: CSearchPage,
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("取消")
        attr.color(ctx.theme.heavyGray)
        attr.fontSize(ctx.scaleForView(18f))
        attr.fontWeight500()
    }
}
