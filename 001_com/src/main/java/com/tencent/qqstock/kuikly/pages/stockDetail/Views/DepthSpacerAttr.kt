/*
 * Gives a spacer div a fixed height of 12 units and nothing else.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivAttr

internal object DepthSpacerAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.height(12f)
    }
}
