/*
 * Reusable row layout that puts children side by side, centered vertically.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivAttr

internal object NeutralRowLayoutAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        // Stretches the row across its parent's cross axis.
        attr.alignSelfStretch()
    }
}
