/*
 * Styles the segment selector: it is centred, sized from base values of 140 by 28 passed through
 * scaleLimitedGear3, and fed the view's segmentItems.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.widget.selector.QSSegmentViewAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

internal class SegmentAttrInit(private val view: ETFDepthPerformanceView) : (QSSegmentViewAttr) -> Unit {
    override fun invoke(attr: QSSegmentViewAttr) {
        attr.alignSelfCenter()
        attr.width(view.scaleLimitedGear3(140f))
        attr.height(view.scaleLimitedGear3(28f))
        // SegmentChangeHandler matches each selection to a view model by title, so every title
        // here needs a view model with the same title.
        attr.setItemConfigs(view.segmentItems)
    }
}
