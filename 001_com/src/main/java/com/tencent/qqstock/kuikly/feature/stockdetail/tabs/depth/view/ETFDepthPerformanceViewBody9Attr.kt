/*
 * Styles a TextAttr with the current view model's title, a font size of 12 scaled by
 * scaleWithGear3, and the theme's light gray.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3

internal class ETFDepthPerformanceViewBody9Attr(private val view: ETFDepthPerformanceView) : (TextAttr) -> Unit {
    override fun invoke(it: TextAttr) {
        it.text(view.curViewModel.title)
        it.fontSize(view.scaleWithGear3(12f))
        it.color(view.theme.lightGray)
    }
}
