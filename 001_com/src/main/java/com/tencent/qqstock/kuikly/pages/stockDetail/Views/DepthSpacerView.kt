/*
 * Turns a div into a blank vertical gap using the spacer height.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivView

internal object DepthSpacerView : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr(DepthSpacerAttr)
    }
}
