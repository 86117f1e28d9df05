package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.base.event.appearPercentage
import com.tencent.kuikly.core.views.DivEvent

/**
 * Attaches the visibility handler for one list item.
 */
internal class SquareItemEventConfig(private val item: SquareItem, private val view: SquareComposeView): (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.appearPercentage(SquareItemAppearHandler(item, view, event))
    }
}
