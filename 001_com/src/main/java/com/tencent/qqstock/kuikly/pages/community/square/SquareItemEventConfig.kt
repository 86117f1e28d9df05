/*
 * Hooks one square list item's div event up to appear-percentage tracking. Each call builds a new
 * SquareItemAppearHandler from the item, the square view and this event, so the handler can reach
 * the event's pager.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.base.event.appearPercentage
import com.tencent.kuikly.core.views.DivEvent
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareComposeView
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareItem
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareItemAppearHandler

internal class SquareItemEventConfig(private val item: SquareItem, private val view: SquareComposeView): (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.appearPercentage(SquareItemAppearHandler(item, view, event))
    }
}
