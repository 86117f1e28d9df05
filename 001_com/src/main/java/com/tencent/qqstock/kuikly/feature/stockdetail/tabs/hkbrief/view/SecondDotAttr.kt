/*
 * Makes an 8 by 8 box filled with the second bar colour, with 4 right margin separating it from
 * the next item.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivAttr

internal class SecondDotAttr(private val ctx: HKBriefRateOverviewView) : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.width(8f)
        attr.height(8f)
        attr.backgroundColor(ctx.getSecondBarColor())
        attr.marginRight(4f)
    }
}
