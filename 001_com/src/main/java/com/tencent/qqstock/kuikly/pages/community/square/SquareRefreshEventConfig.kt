/*
 * Subscribes to state changes of the refresh view. Each new state goes to a
 * SquareRefreshStateHandler that holds the square view and this event.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.RefreshEvent
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareComposeView
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareRefreshStateHandler

internal class SquareRefreshEventConfig(private val view: SquareComposeView): (RefreshEvent) -> Unit {
    override fun invoke(event: RefreshEvent) {
        event.refreshStateDidChange(SquareRefreshStateHandler(view, event))
    }
}
