/*
 * Gives a div the FlexAttr style so it stretches as a flexible spacer.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivView

object FlexView : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(FlexAttr)
    }
}
