/*
 * Pins a blur view to all four edges of its parent.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.kuikly.core.views.BlurAttr

internal object BlurAttrBlock : (BlurAttr) -> Unit {

    override fun invoke(attr: BlurAttr) {
        attr.absolutePositionAllZero()
    }
}
