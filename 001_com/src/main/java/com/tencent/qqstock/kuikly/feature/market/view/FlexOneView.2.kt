/*
 * Applies FlexOneAttr to a div; RowView uses this as a spacer on both sides.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.views.DivView

object FlexOneView : ((DivView) -> Unit) {

    override fun invoke(view: DivView) {
        view.attr(FlexOneAttr)
    }
}
