/*
 * Stateless attribute object that pins a container to all four edges of its parent and lays out
 * its children in a row, centered along that row.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivAttr

internal object DelegateDividerOverlayAttr : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        it.positionAbsolute()
        it.left(0f)
        it.right(0f)
        it.top(0f)
        it.bottom(0f)
        it.justifyContentCenter()
        it.flexDirectionRow()
    }
}
