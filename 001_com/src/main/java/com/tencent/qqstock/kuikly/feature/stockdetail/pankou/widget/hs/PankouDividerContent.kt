/*
 * Styles the divider's inner child by applying a width attribute block built from the same module
 * view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivView

/**
 * Divider分割线内容
 */
internal class PankouDividerContent(private val view: Lv2PankouModuleView) : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr(PankouDividerWidthAttr(view))
    }
}
