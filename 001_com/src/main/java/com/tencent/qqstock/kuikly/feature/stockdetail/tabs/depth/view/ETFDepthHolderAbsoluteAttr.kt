/*
 * Pins a div absolutely to all four edges of its parent, with every offset zero, so it covers the
 * whole parent.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivAttr

internal object ETFDepthHolderAbsoluteAttr : (DivAttr) -> Unit {
    override fun invoke(p1: DivAttr) {
        p1.absolutePosition(top = 0f, left = 0f, right = 0f, bottom = 0f)
    }
}
