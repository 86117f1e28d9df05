/*
 * Condition predicate that is true when the cell view's attr holds a non-null fund; it reads the
 * value again on each call.
 */
package com.tencent.qqstock.kuikly.feature.search.component

internal class SearchRelatedFundHasFundCondition(private val view: SearchRelatedFundCellView) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return view.attr.fund != null
    }
}
