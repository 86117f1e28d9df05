/*
 * Sets only a 20f height on the div, with no other attributes.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivAttr

internal object ETFDepthPerformanceViewBody1_3_1_2_3_13_1 : Function1<DivAttr, Unit> {
    override fun invoke(it: DivAttr) {
        it.height(20f)
    }
}
