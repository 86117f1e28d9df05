/*
 * Styles the confirmation text, which asks whether to delete all stock search history, centered on
 * itself, 17 units scaled for the view, in heavy gray.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView

internal class ConfirmTextAttr(
    private val ctx: CSearchPage,
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.alignSelfCenter()
        attr.text("确认删除全部股票查询记录？")
        attr.fontSize(ctx.scaleForView(17f))
        attr.color(ctx.theme.heavyGray)
    }
}
