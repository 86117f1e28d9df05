/*
 * Forwards a click to the holder's onJgccDetailClick callback. When that callback is null, the
 * click does nothing.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.base.event.ClickParams

internal class JgccDetailClickHandler(
    private val view: USBriefStockHolderView,
) : Function1<ClickParams, Unit> {
    override fun invoke(it: ClickParams) {
        view.event.onJgccDetailClick?.invoke()
    }
}
