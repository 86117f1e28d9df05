/*
 * True only when a fund is present and its kjy flag is set; a null fund yields false.
 */
package com.tencent.qqstock.kuikly.feature.search.component

internal class SearchRelatedFundKjyCondition(private val view: SearchRelatedFundCellView) : Function0<Boolean> {
    override fun invoke(): Boolean {
        val fund = view.attr.fund
        return fund != null && fund.kjy
    }
}
