/*
 * Div initializer that applies DividerAttrInit to the div's attributes, turning it into a thin
 * inset divider line.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.search.component.SearchRelatedFundCellView

class DividerViewInit(private val view: SearchRelatedFundCellView): (DivView) -> Unit {
    override fun invoke(div: DivView) {
        div.attr(DividerAttrInit(view))
    }
}
