/*
 * Sets up the footer div by applying only DivFooterHeightAttr's fixed height.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.views.DivView

internal object DivFooterInit : (DivView) -> Unit {
    override fun invoke(p1: DivView) {
        p1.attr(DivFooterHeightAttr)
    }
}
