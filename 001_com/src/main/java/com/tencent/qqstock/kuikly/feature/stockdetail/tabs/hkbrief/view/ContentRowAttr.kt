/*
 * Makes a horizontal row with the padding values listed in ContentRow's doc and the theme's
 * contentLayer background.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivAttr

internal class ContentRowAttr(private val ctx: HKBriefRateOverviewView) : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        // Children are aligned to the row's bottom edge rather than centred.
        attr.alignItemsFlexEnd()
        attr.paddingLeft(15f)
        attr.paddingTop(16f)
        attr.paddingBottom(6f)
        attr.backgroundColor(ctx.theme.contentLayer)
    }
}
