/*
 * Passes the view's attributes to BackgroundAttrConfig, which sets the backdrop's position and
 * color.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.DivView

internal object BackgroundViewConfig : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr(BackgroundAttrConfig)
    }
}
