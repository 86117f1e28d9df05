/*
 * Builds the divider: the container first takes the full-cover layout, then gets one child View
 * whose attributes PankouDividerContent fills in.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

/**
 * Divider分隔线视图
 */
internal class PankouDividerView(private val view: Lv2PankouModuleView) : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr(PankouDividerLayoutAttr)
        divView.View(PankouDividerContent(view))
    }
}
