/*
 * Condition returning whether the cell's fund is already added; it needs a non-null fund and
 * throws otherwise.
 */
package com.tencent.qqstock.kuikly.pages.search.components
import com.tencent.qqstock.kuikly.feature.search.component.SearchRelatedFundCellView

class IsAddedCondition(private val view: SearchRelatedFundCellView): () -> kotlin.Boolean {
    override fun invoke(): kotlin.Boolean {
        return view.attr.fund!!.isAdded
    }
}
