/*
 * Stretches the divider container over its whole parent with zero insets and lays its children in
 * a centred row, so the line sits in the horizontal middle.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivAttr

/**
 * Divider分割线布局属性
 */
internal object PankouDividerLayoutAttr : (DivAttr) -> Unit {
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
