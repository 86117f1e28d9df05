/*
 * Styles the single-line main title for the long-pressed point, with text from the view's
 * long-press touch model, scaled 10 font and heavy gray.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3

internal class ETFDepthPerformanceTitleTextAttr(val view: ETFDepthPerformanceView) : Function1<TextAttr, Unit> {
    override fun invoke(attr: TextAttr) {
        attr.flex(1F)
        attr.lines(1)
        // The !! throws when no long-press model is set, so this runs only while one exists.
        attr.text(view.longPressTouchModel!!.title)
        attr.fontSize(view.scaleWithGear3(10F))
        attr.alignSelfCenter()
        attr.color(view.theme.heavyGray)
        attr.fontWeightMedium()
    }
}
