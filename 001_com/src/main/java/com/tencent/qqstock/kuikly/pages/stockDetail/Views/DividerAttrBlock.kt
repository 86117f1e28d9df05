/*
 * Sets a div's width to 4 units when applied to a DivAttr.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivAttr

internal object DividerAttrBlock : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.width(4f)
    }
}
