/*
 * Styles the hint text for the last data point in orange, weight 600, at a scaled 10 font size.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3

/**
 * 最后一个图表的时的数据点位提示
 */
internal class LastPointTextAttr(private val view: ETFDepthPerformanceView) : Function1<TextAttr, Unit> {
    override fun invoke(attr: TextAttr) {
        // lastPointContent must be non-null when this runs; the !! throws otherwise.
        attr.text(view.lastPointContent!!)
        attr.fontSize(view.scaleWithGear3(10F))
        attr.color(view.theme.orange)
        attr.fontWeight600()
    }
}
