/*
 * Applies DividerLineAttr to a DivView and sits between DividerLineSection and the styling.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.kuikly.core.views.DivView

internal class DividerLineBinder(private val page: BaseFundTabPage) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        it.attr(DividerLineAttr(page))
    }
}
