/*
 * Builds a 20-high gap div by applying the shared GapAttr object.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView

internal object GapView : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(GapAttr)
    }
}
