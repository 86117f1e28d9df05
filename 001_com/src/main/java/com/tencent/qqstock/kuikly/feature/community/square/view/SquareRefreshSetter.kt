/*
 * Builds the pull-to-refresh header. It stores the header's ref, sizes and centers it, routes
 * state changes to SquareRefreshStateHandler, and then adds a TPRefreshContent child whose text
 * and loading flag follow the square view.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.RefreshView
import com.tencent.qqstock.kuikly.widget.list.TPRefreshContent

internal class SquareRefreshSetter(private val view: SquareComposeView) : ((RefreshView) -> Unit) {
    override fun invoke(refreshView: RefreshView) {
        with(refreshView) { ref { SquareRefreshRefSetter(view)(it) } }

        refreshView.attr(SquareRefreshAttrSetter(view))
        refreshView.event(SquareRefreshEventSetter(view))

        refreshView.TPRefreshContent(SquareRefreshContentSetter(view))
    }
}
