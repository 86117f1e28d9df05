/*
 * Makes the overlay cover its whole parent through absolute positioning with zero insets, and
 * centres its children along a row.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivAttr

/**
 * 整体overlay布局属性
 */
internal object PankouOverlayLayoutAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.positionAbsolute()
        attr.left(0f)
        attr.right(0f)
        attr.top(0f)
        attr.bottom(0f)
        attr.justifyContentCenter()
        attr.flexDirectionRow()
    }
}
