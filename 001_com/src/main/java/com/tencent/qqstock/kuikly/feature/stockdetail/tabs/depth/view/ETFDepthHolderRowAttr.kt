/*
 * Row layout that takes its flex share of the parent, stretches across the cross axis and packs
 * children from the start.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivAttr

internal object ETFDepthHolderRowAttr : (DivAttr) -> Unit {
    override fun invoke(p1: DivAttr) {
        p1.flex(1f)
        p1.alignSelfStretch()
        p1.flexDirectionRow()
        p1.justifyContentFlexStart()
    }
}
