/*
 * Sets the in-progress loading message. It uses the same 13-unit view-scaled font, theme
 * light-gray color and 12-unit density-scaled top margin as the failure text, so both states look
 * alike.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleForView

internal class LoadingTextAttrSetup(
    private val ctx: Lv2PankouModuleView
) : (TextAttr) -> Unit {

    override fun invoke(attr: TextAttr) {
        attr.text("加载数据中…")
        attr.fontSize(ctx.scaleForView(13f))
        attr.color(ctx.theme.lightGray)
        attr.marginTop(ctx.scaleForDensity(12f))
    }
}
