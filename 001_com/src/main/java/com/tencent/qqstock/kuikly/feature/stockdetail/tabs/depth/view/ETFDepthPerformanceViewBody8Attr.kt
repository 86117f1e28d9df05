/*
 * Sets a DivAttr's height to 14 run through the owning view's scaleLimitedGear1, so it follows
 * that screen scaling.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear1

internal class ETFDepthPerformanceViewBody8Attr(private val view: ETFDepthPerformanceView) : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        it.height(view.scaleLimitedGear1(14f))
    }
}
