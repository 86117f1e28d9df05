/*
 * Gives the header div a 24f top margin and a 16f bottom margin, stretches it across its parent
 * and centres its children on the main axis.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivAttr

internal object ETFDepthPerformanceViewBody1_3_1_2_2_1 : Function1<DivAttr, Unit> {
    override fun invoke(it: DivAttr) {
        it.marginTop(24f)
        it.alignSelfStretch()
        it.justifyContentCenter()
        it.marginBottom(16f)
    }
}
