/*
 * Sets up the refresh view in order: binds its reference, applies attributes and wires events
 * through helpers built on the same page view, then adds the content area.
 */
package com.tencent.qqstock.kuikly.feature.news.industry.page

import com.tencent.kuikly.core.views.RefreshView
import com.tencent.qqstock.kuikly.widget.list.TPRefreshContent

internal class RefreshInit(
    private val view: HangYePageView
) : (RefreshView) -> Unit {
    override fun invoke(refresh: RefreshView) {
        with(refresh) { ref(HangYeRefreshRefBinder(view)) }
        refresh.attr(HangYeRefreshAttrConfig(view))
        refresh.event(HangYeRefreshEventBinder(view))
        refresh.TPRefreshContent(RefreshContentInit(view))
    }
}
