/*
 * Gives a row equal 24f left and right margins and stretches it across its parent's cross axis.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.common.isPagerLayoutA
import com.tencent.qqstock.kuikly.common.isPagerLayoutB
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthBaseInfoView

private class RowSideMarginAttr(private val ctx: ETFDepthBaseInfoView) : (DivAttr) -> Unit {

    override fun invoke(attr: DivAttr) {

        // Under pager layout A or B, the 24f margins pass through scaleLimitedGear5.
        if (isPagerLayoutA(attr.pagerData) || isPagerLayoutB(attr.pagerData)) {

            attr.marginLeft(ctx.scaleLimitedGear5(24f))

            attr.marginRight(ctx.scaleLimitedGear5(24f))

        } else {

            // For any other layout, the margins are a fixed 24f with no scaling.
            attr.marginLeft(24f)

            attr.marginRight(24f)

        }

        // This runs in both branches, so every row fills its parent's width minus the two margins.
        attr.alignSelfStretch()

    }

}
