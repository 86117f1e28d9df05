/*
 * Styles a card with the theme contentLayer background and a 4f corner radius; its width depends
 * on the page type.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.common.isFoldPager
import com.tencent.qqstock.kuikly.common.isPadPager
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

internal class ETFDepthPerformanceViewBody1_3_1_2_1(
    private val ctx: ETFDepthPerformanceView,
): Function1<DivAttr, Unit> {
    override fun invoke(it: DivAttr) {
        // Centring on the cross axis keeps the card in the middle of its parent, whichever width
        // branch is taken.
        it.alignSelfCenter()
        // Pad and foldable pages use the scaled size
        if (isPadPager(it.pagerData) || isFoldPager(it.pagerData)) {
            it.width(ctx.scaleLimitedGear5(300f))
        } else {
            // All other pages get a fixed 300f width with no scaling.
            it.width(300f)
        }
        it.backgroundColor(ctx.theme.contentLayer)
        it.borderRadius(4f)
    }
}
