/*
 * Sets only a width of 4 on the DivAttr it configures.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivAttr

object ETFDepthPerformanceViewBody9Bar : (DivAttr) -> Unit {
    override fun invoke(p1: DivAttr) {
        p1.width(4f)
    }
}
