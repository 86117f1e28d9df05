/*
 * Styles the secondary title of the long-pressed point as one light-gray line at a scaled 10 font,
 * taking free flex space in its row.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3

internal class Title1TextAttr(private val view: ETFDepthPerformanceView) : Function1<TextAttr, Unit> {
    override fun invoke(attr: TextAttr) {
        attr.flex(1F)
        attr.lines(1)
        // Throws if longPressTouchModel is null.
        attr.text(view.longPressTouchModel!!.title1)
        attr.fontSize(view.scaleWithGear3(10F))
        attr.alignSelfCenter()
        attr.color(view.theme.lightGray)
    }
}
