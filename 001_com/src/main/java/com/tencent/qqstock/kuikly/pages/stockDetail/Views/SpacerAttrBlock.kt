/*
 * Sets a fixed height of 12 units on a DivAttr.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivAttr

internal object SpacerAttrBlock : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.height(12.0f)
    }
}
