/*
 * Condition function that returns the cell attribute showBottomDivider each time it is evaluated.
 */
package com.tencent.qqstock.kuikly.pages.search.components
import com.tencent.qqstock.kuikly.feature.search.component.SearchRelatedFundCellView

class BottomDividerVisible(private val view: SearchRelatedFundCellView): () -> kotlin.Boolean {
    override fun invoke(): kotlin.Boolean = view.attr.showBottomDivider
}
