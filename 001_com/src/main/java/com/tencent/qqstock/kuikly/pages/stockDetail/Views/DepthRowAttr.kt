/*
 * Lays out one 20-unit-high row with 4 units above and below, pushing the label cell and the value
 * to opposite ends.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivAttr

internal object DepthRowAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.marginTop(4f)
        attr.marginBottom(4f)
        attr.height(20f)
        attr.flexDirectionRow()
        attr.justifyContentSpaceBetween()
    }
}
