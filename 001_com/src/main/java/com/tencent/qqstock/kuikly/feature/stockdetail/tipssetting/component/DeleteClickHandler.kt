/*
 * Forwards a tap on the delete label to the cell's onDelete callback and does nothing when none is
 * set.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.base.event.ClickParams

internal class DeleteClickHandler(
    private val ctx: TipsItemCellView,
) : Function1<ClickParams, Unit> {
    override fun invoke(params: ClickParams) {
        ctx.event.onDelete?.invoke()
    }
}
