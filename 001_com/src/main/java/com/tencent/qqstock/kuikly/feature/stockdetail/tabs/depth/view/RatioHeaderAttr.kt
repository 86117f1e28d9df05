/*
 * Lays out a header row: a small scaled top margin, stretched across its parent, with its children
 * placed left to right.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear1

internal class RatioHeaderAttr(
    private val view: ETFDepthDiscountRatioView
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.marginTop(view.scaleLimitedGear1(4f))
        attr.alignSelfStretch()
        attr.flexDirectionRow()
    }
}
