/*
 * A click during touch mode ends it by dropping the TouchModel, resetting touchedVolIdx to -1,
 * marking the press as "end" and firing onTouchLineDisappear; a click outside touch mode does
 * nothing.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.base.event.ClickParams

class TouchClickHandler(private val ctx: Lv2AllHqGraphView) : Function1<ClickParams, Unit> {
    override fun invoke(it: ClickParams) {
        if (ctx.touchModel != null) {
            ctx.touchModel = null
            ctx.touchedVolIdx = -1
            ctx.longPressState = "end"
            ctx.event.onTouchLineDisappear?.invoke()
        }
    }
}
