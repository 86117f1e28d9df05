/*
 * Lays out a DivAttr as an 18-high row, stretched across its parent, with children packed at the
 * start.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivAttr

object ETFDepthPerformanceViewBody9Attr : (DivAttr) -> Unit {
    override fun invoke(p1: DivAttr) {
        p1.alignSelfStretch()
        p1.flexDirectionRow()
        p1.height(18f)
        p1.justifyContentFlexStart()
    }
}
