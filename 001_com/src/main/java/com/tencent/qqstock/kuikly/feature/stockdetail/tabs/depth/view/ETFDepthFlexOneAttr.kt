/*
 * Attribute block that gives a Div flex 1, so it grows into its parent's leftover space.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivAttr

internal object ETFDepthFlexOneAttr : Function1<DivAttr, Unit> {
    override fun invoke(it: DivAttr) {
        it.flex(1f)
    }
}
