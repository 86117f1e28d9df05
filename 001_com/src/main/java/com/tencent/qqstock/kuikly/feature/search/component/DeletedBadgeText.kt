/*
 * Applies DeletedBadgeTextAttr to the badge's text view, which sets the view's label, color and
 * size.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.TextView

internal class DeletedBadgeText(private val view: SearchRelatedFundCellView) : Function1<TextView, Unit> {
    override fun invoke(it: TextView) {
        it.attr(DeletedBadgeTextAttr(view))
    }
}
