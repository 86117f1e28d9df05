/*
 * Sets only a 12f height on the div, with no width or colour.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivAttr

internal object ETFDepthPerformanceViewBody1_3_1_2_3_11_1 : Function1<DivAttr, Unit> {
    override fun invoke(it: DivAttr) {
        it.height(12f)
    }
}
