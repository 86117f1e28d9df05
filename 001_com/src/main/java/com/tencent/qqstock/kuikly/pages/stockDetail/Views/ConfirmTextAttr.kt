/*
 * Styles the confirm label with fixed text, a semibold weight and the theme's primary colour, and
 * centres the label within the bar.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

internal class ConfirmTextAttr(private val view: ETFDepthPerformanceView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("我知道了")
        // The base size of 18 goes through the view's scaleWithGear3, so the size on screen
        // depends on that scaling.
        attr.fontSize(view.scaleWithGear3(18f))
        attr.fontWeight600()
        attr.color(view.theme.primary)
        attr.textAlignCenter()
        attr.alignSelfCenter()
    }
}
