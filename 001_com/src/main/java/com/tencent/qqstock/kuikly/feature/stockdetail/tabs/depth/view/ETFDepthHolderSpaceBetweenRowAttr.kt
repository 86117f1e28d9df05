/*
 * Row layout like the start-aligned row, except that children are spread with space between them
 * and the first and last sit at the edges.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivAttr

internal object ETFDepthHolderSpaceBetweenRowAttr : (DivAttr) -> Unit {
    override fun invoke(p1: DivAttr) {
        p1.flex(1f)
        p1.alignSelfStretch()
        p1.flexDirectionRow()
        p1.justifyContentSpaceBetween()
    }
}
