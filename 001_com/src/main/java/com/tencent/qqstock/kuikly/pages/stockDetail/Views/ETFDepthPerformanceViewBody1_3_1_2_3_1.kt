/*
 * Gives a content block equal left and right margins and stretches it across its parent; on larger
 * pages the margins are scaled.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.common.isFoldPager
import com.tencent.qqstock.kuikly.common.isPadPager
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

internal class ETFDepthPerformanceViewBody1_3_1_2_3_1(
    private val ctx: ETFDepthPerformanceView,
): Function1<DivAttr, Unit> {
    override fun invoke(it: DivAttr) {
        // Pad and foldable pages use the scaled margins
        if (isPadPager(it.pagerData) || isFoldPager(it.pagerData)) {
            it.marginLeft(ctx.scaleLimitedGear5(24f))
            it.marginRight(ctx.scaleLimitedGear5(24f))
        } else {
            // All other pages use a fixed 24f on each side.
            it.marginLeft(24f)
            it.marginRight(24f)
        }
        // Stretching sets the width to the parent's width minus the margins; for example, a 300f
        // parent with 24f margins leaves 252f.
        it.alignSelfStretch()
    }
}
