/*
 * Sets flex to 1 so the view fills the remaining space along its parent's main axis.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.views.DivView

object FlexOneView : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr {
            flex(1f)
        }
    }

}
