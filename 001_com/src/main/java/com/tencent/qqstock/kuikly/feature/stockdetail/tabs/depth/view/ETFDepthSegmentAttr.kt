/*
 * Centers the segment control and sizes it to 140 by 28 through scaleLimitedGear3. It takes the
 * owning view's segmentItems as its item configs.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.widget.selector.QSSegmentViewAttr

internal class ETFDepthSegmentAttr(
    private val view: ETFDepthEvaluationView,
) : Function1<QSSegmentViewAttr, Unit> {
    override fun invoke(it: QSSegmentViewAttr) {
        with(it) {
            alignSelfCenter()
            width(view.scaleLimitedGear3(140f))
            height(view.scaleLimitedGear3(28f))
            itemConfigs = view.segmentItems
        }
    }
}
