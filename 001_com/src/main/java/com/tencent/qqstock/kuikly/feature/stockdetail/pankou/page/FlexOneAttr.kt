/*
 * Reusable attribute block that sets flex 1, so a view takes up its parent's remaining space.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivAttr

internal object FlexOneAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flex(1f)
    }
}
