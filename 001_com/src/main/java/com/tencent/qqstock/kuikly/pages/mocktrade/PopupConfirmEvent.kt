/*
 * Registers the confirm click handler on a div's events, building a new PopupConfirmClick on each
 * call that holds the same home.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivEvent
import kotlin.jvm.internal.Lambda

internal class PopupConfirmEvent(private val home: MockTradeHome) : Lambda<Unit>(1), (DivEvent) -> Unit {
    override fun invoke(p1: DivEvent) {
        p1.click(PopupConfirmClick(home))
    }
}
