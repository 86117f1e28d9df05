/*
 * Applies the full-size translucent backdrop styling from BackgroundViewAttr to a plain view.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.DivView

internal object BackgroundViewBuilder : (DivView) -> Unit {

    override fun invoke(view: DivView) {
        view.attr(BackgroundViewAttr)
    }
}
