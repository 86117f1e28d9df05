/*
 * Applies the shared FlexOneAttr to a div, giving it flex 1.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.views.DivView

internal object FlexOneView : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(FlexOneAttr)
    }
}
