/*
 * Builds the delete icon's text view by applying DeleteIconAttr to it.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.TextView

internal class DeleteIcon(private val view: SearchRelatedFundCellView) : Function1<TextView, Unit> {
    override fun invoke(it: TextView) {
        it.attr(DeleteIconAttr(view))
    }
}
