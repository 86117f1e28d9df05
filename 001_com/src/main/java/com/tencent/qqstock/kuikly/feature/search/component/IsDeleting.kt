/*
 * Reports whether the cell view's state currently marks this cell as deleting.
 */
package com.tencent.qqstock.kuikly.feature.search.component

internal class IsDeleting(private val view: SearchRelatedFundCellView) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return view.state.deleting
    }
}
