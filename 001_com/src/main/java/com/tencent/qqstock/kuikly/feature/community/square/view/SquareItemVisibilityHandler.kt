/*
 * Attaches a SquareItemAppearHandler for the given item to the DivEvent it is called with. It
 * passes that event along so the handler can reach its pager.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.event.appearPercentage
import com.tencent.kuikly.core.views.DivEvent

internal class SquareItemVisibilityHandler(
    private val item: SquareItem,
    private val view: SquareComposeView
) : ((DivEvent) -> Unit) {
    override fun invoke(event: DivEvent) {
        event.appearPercentage(SquareItemAppearHandler(item, view, event))
    }
}
