/*
 * Registers the overlay's gestures, sending clicks to TouchClickHandler and long presses to
 * LongPressHandler, which both share the graph view's touch state.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivEvent

class TouchEventInit(private val ctx: Lv2AllHqGraphView) : Function1<DivEvent, Unit> {
    override fun invoke(it: DivEvent) {
        it.click(TouchClickHandler(ctx))
        it.longPress(LongPressHandler(ctx))
    }
}
