/*
 * Hooks the delete area's click event up to a new DeleteClickHandler bound to the same cell view.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.DivEvent

internal class DeleteEvent(private val view: SearchRelatedFundCellView) : Function1<DivEvent, Unit> {
    override fun invoke(it: DivEvent) {
        it.click(DeleteClickHandler(view))
    }
}
