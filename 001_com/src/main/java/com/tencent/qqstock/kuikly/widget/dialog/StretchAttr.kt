/*
 * Stretches a div across its parent's cross axis and sets nothing else.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.DivAttr

internal object StretchAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.alignSelfStretch()
    }
}
