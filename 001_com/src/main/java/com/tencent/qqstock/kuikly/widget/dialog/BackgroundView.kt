/*
 * Applies BackgroundAttr to the given div, making it the dimmed full-cover overlay.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.DivView

internal object BackgroundView : (DivView) -> Unit {

    override fun invoke(view: DivView) {
        view.attr(BackgroundAttr)
    }
}
