/*
 * Stretches a blur view to cover its parent by pinning all edges at zero.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.BlurAttr

internal object ContentBlurAttr : (BlurAttr) -> Unit {

    override fun invoke(attr: BlurAttr) {
        attr.absolutePositionAllZero()
    }
}
