/*
 * Handles a tap on the delete button by passing the cell's current fund to the deleteClickHandler
 * supplied in the cell's props.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.base.event.ClickParams
import kotlin.Unit

internal class DeleteClickHandler(private val view: SearchRelatedFundCellView) : Function1<ClickParams, Unit> {
    override fun invoke(it: ClickParams) {
        // The fund is read when the tap happens, not when the handler is made; if either the fund
        // or the handler is null, the tap does nothing.
        view.state.fund?.let { fund ->
            view.props.deleteClickHandler?.invoke(fund)
        }
    }
}
