/*
 * Wires up the pull-to-refresh view in four steps. It stores its ref in refreshRef and applies the
 * header size and centering. It attaches the refresh-state handler. It adds the content view,
 * which takes its loading state and text from the square view.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.RefreshView
import com.tencent.qqstock.kuikly.widget.list.tpRefreshContent
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareComposeView
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareRefreshRefSetter

internal class SquareRefreshConfig(private val view: SquareComposeView): (RefreshView) -> Unit {
    override fun invoke(refresh: RefreshView) {
        with(refresh) { ref(SquareRefreshRefSetter(view)) }
        refresh.attr(SquareRefreshAttrConfig(view))
        refresh.event(SquareRefreshEventConfig(view))
        refresh.tpRefreshContent(SquareRefreshContentConfig(view))
    }
}
