/*
 * Adapts a plain callback to a DivEvent builder by registering it as the click handler.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.kuikly.core.views.DivEvent

internal class SectionTitleClickEvent(private val onClick: () -> Unit) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click {
            onClick()
        }
    }
}
