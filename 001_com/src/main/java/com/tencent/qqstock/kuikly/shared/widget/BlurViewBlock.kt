package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.kuikly.core.views.BlurView

/**
 * Turns a blur view into a full-cover blur by applying BlurAttrBlock.
 */
internal object BlurViewBlock : (BlurView) -> Unit {

    override fun invoke(blur: BlurView) {
        blur.attr(BlurAttrBlock)
    }
}
