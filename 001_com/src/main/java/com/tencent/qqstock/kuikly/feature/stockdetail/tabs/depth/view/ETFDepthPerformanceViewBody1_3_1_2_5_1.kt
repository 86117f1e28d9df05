/*
 * Sets the button row's layout: 48 high, stretched across its parent, with its children centered
 * along the main axis.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivAttr

/**
 * This is a singleton object rather than a class because it needs no ctx.
 */
internal object ETFDepthPerformanceViewBody1_3_1_2_5_1: (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        it.height(48f)
        it.alignSelfStretch()
        it.justifyContentCenter()
    }

}
