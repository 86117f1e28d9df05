/*
 * Makes an 8 by 8 box filled with the third bar colour, with 4 right margin, matching the first
 * and second dot styles.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivAttr

internal class ThirdDotAttr(private val ctx: HKBriefRateOverviewView) : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.width(8f)
        attr.height(8f)
        attr.backgroundColor(ctx.getThirdBarColor())
        attr.marginRight(4f)
    }
}
