/*
 * Styles a text to show ctx.curViewModel.title1, centered on the cross axis, light gray, at 13
 * scaled through scaleWithGear3. Unlike the value and subtitle texts, it does not check curData.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

internal class TitleTextAttrBlock(private val ctx: ETFDepthPerformanceView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.alignSelfCenter()
        attr.text(ctx.curViewModel.title1)
        attr.fontSize(ctx.scaleWithGear3(13f))
        attr.color(ctx.theme.lightGray)
    }
}
