/*
 * Stretches a div across its parent's cross axis, the same single setting that StretchAttr
 * applies.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.DivAttr

internal object VerticalItemStretchAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.alignSelfStretch()
    }
}
