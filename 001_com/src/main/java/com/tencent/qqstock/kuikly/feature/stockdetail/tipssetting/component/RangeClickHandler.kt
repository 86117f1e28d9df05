/*
 * Sends a tap on the range text to the cell's onCellClick callback, so it acts the same as a tap
 * on the price.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.base.event.ClickParams

internal class RangeClickHandler(
    private val ctx: TipsItemCellView,
) : Function1<ClickParams, Unit> {
    override fun invoke(params: ClickParams) {
        ctx.event.onCellClick?.invoke()
    }
}
