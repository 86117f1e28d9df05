/*
 * Registers DeleteClickAction as the click handler on the delete button's event object.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.DivEvent

internal class DeleteButtonEvent(private val ctx: SearchStockCellView) : (DivEvent) -> Unit {
    override fun invoke(it: DivEvent) {
        it.click(DeleteClickAction(ctx))
    }
}
