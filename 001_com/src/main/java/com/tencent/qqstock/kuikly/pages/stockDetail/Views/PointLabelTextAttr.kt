/*
 * Sets the last-point label text from the view's lastPointContent, drawn in orange at weight 600
 * with a gear-scaled size of 10.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

/** 最后一个点的标签文字 */
internal class PointLabelTextAttr(private val view: ETFDepthPerformanceView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        // The !! throws if lastPointContent is null, so it must be set whenever this label is
        // built.
        attr.text(view.lastPointContent!!)
        attr.fontSize(view.scaleWithGear3(10.0f))
        attr.color(view.theme.orange)
        attr.fontWeight600()
    }
}
