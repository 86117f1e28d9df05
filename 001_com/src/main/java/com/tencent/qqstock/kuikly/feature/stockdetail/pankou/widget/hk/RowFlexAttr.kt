/*
 * Sets a flex weight of 1 on a div attribute, so the div takes up the row's leftover space.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.DivAttr

/**
 * Row flex attr.
 */
internal object RowFlexAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flex(1f)
    }
}
