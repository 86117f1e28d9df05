/*
 * A stateless singleton attribute action that only stretches the view across its parent.
 */
package com.tencent.qqstock.kuikly.demo

import com.tencent.kuikly.core.views.DivAttr

internal object StretchAttrAction : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.alignSelfStretch()
    }
}
