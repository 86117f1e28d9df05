/*
 * Sends a tap on the price text to the cell's onCellClick callback, the same callback the range
 * text triggers.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.base.event.ClickParams

internal class PriceClickHandler(
    private val ctx: TipsItemCellView,
) : Function1<ClickParams, Unit> {
    override fun invoke(params: ClickParams) {
        ctx.event.onCellClick?.invoke()
    }
}
