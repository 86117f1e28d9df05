/*
 * Applies ExpandDividerAttr to a div, giving the expand row a fixed gap between its label and its
 * arrow.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.views.DivView

internal class ExpandDivider(
    private val view: CSearchFundView,
) : Function1<DivView, Unit> {
    override fun invoke(div: DivView) {
        div.attr(ExpandDividerAttr(view))
    }
}
