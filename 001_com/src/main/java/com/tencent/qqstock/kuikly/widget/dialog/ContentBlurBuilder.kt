/*
 * Configures a blur view to fill its parent using ContentBlurAttr.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.BlurView

internal object ContentBlurBuilder : (BlurView) -> Unit {

    override fun invoke(blur: BlurView) {
        blur.attr(ContentBlurAttr)
    }
}
