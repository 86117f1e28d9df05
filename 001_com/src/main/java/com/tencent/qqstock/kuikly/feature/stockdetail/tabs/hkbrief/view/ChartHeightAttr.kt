/*
 * Sets a Div's height to 266 passed through scaleForDensity, which differs from the labels'
 * scaleLimitedGear5 font scaling.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class ChartHeightAttr(private val ctx: HKBriefRateOverviewView) : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.height(ctx.scaleForDensity(266f))
    }
}
