/*
 * Builds the thin divider view by applying DelegateDividerAttr with the module's theme and density
 * scaling.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivView

internal class DelegateDivider(private val ctx: Lv2PankouModuleView) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        it.attr(DelegateDividerAttr(ctx))
    }
}
