/*
 * Sets only a 16f height on a DivAttr, as a stateless singleton that any DivView builder can
 * reuse.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivAttr

internal object ETFDepthPerformanceViewBody1_15_1 : Function1<DivAttr, Unit> {
    override fun invoke(it: DivAttr) {
        it.height(16f)
    }
}
