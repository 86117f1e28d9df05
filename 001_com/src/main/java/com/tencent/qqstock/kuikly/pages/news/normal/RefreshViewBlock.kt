package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.views.RefreshView
import com.tencent.qqstock.kuikly.widget.list.TPRefreshContent
import com.tencent.qqstock.kuikly.feature.news.general.page.NormalPageView

internal class RefreshViewBlock(
    private val view: NormalPageView,
) : (RefreshView) -> Unit {

    /**
     * Sets up the ref, attributes, events and the custom header content on one refresh view.
     */
    override fun invoke(refresh: RefreshView) {
        with(refresh) { refresh.ref(RefreshRefSetter(view)) }
        // RefreshAttrInit is passed as an object rather than built with the page, so it takes no
        // page state.
        refresh.attr(
            RefreshAttrInit
        )
        refresh.event(
            RefreshEventBlock(view)
        )
        refresh.TPRefreshContent(
            TPRefreshContentBlock(view)
        )
    }
}
