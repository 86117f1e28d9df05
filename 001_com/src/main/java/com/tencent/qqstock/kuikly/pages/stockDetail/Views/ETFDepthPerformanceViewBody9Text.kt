/*
 * Styles a TextView to show curViewModel.title3 from the given depth view. The text is centred on
 * the cross axis, at a gear-scaled size of 13, in the theme's light gray.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

class ETFDepthPerformanceViewBody9Text(private val depthView: ETFDepthPerformanceView) : (TextView) -> Unit {
    override fun invoke(p1: TextView) {
        p1.attr {
            this.alignSelfCenter()
            this.text(depthView.curViewModel.title3)
            this.fontSize(depthView.scaleWithGear3(13f))
            this.color(depthView.theme.lightGray)
        }
    }
}
