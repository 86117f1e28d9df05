/*
 * Sets the message asking the user to tap to retry after a load failure. It uses 13-unit
 * view-scaled light-gray type with a 12-unit density-scaled top margin.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleForView

internal class LoadingFailedTextAttrSetup(
    private val ctx: Lv2PankouModuleView
) : (TextAttr) -> Unit {

    override fun invoke(attr: TextAttr) {
        attr.text("加载失败，请点击重试")
        attr.fontSize(ctx.scaleForView(13f))
        attr.color(ctx.theme.lightGray)
        attr.marginTop(ctx.scaleForDensity(12f))
    }
}
