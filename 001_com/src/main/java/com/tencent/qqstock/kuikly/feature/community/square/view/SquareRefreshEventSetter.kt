/*
 * Routes refresh state changes to a SquareRefreshStateHandler that holds the square view and this
 * event.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.RefreshEvent

internal class SquareRefreshEventSetter(private val view: SquareComposeView) :
        ((RefreshEvent) -> Unit) {
    override fun invoke(event: RefreshEvent) {
        val refreshEvent = event
        refreshEvent.refreshStateDidChange(SquareRefreshStateHandler(view, refreshEvent))
    }
}
