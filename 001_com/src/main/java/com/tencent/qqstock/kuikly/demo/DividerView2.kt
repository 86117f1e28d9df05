/*
 * Configures a divider view by applying a DividerAttr2 built around the same page.
 */
package com.tencent.qqstock.kuikly.demo

import com.tencent.kuikly.core.views.DivView

internal class DividerView2(
    private val page: QSRankListDemoPage
) : (DivView) -> Unit {
    override fun invoke(divider: DivView) {
        divider.attr(DividerAttr2(page))
    }
}
