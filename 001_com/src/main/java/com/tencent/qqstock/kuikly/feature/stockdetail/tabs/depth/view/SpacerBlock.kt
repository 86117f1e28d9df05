/*
 * Applies the shared SpacerAttr object to a Div; no per-call state.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView

internal object SpacerBlock : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        it.attr(SpacerAttr)
    }
}
