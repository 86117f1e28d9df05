/*
 * Divider condition: returns the cell's showBottomDivider flag, which defaults to true.
 */
package com.tencent.qqstock.kuikly.feature.search.component

internal class SearchRelatedFundCellViewDividerVisible(
    private val view: SearchRelatedFundCellView
) : () -> Boolean {
    override fun invoke(): Boolean {
        return view.attr.showBottomDivider
    }
}
