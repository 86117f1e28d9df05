/*
 * On each scroll, records the list's y offset and content height on the page. Unless a layout is
 * still pending, it then updates the first visible index.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.page

import com.tencent.kuikly.core.views.RefreshViewState
import com.tencent.kuikly.core.views.ScrollParams

internal class ListScrollHandler(
    private val page: KuaiXunPageView
) : Function1<ScrollParams, Unit> {
    override fun invoke(params: ScrollParams) {
        page.curListYOffset = params.offsetY
        page.totalListHeight = params.contentHeight
        if (!page.needLayout()) {
            page.firstVisibleListIndex()
            // Visible items are collected only while the pull-refresh view is not refreshing, and
            // also when no refresh view is attached.
            if (page.refreshRef?.view?.refreshState != RefreshViewState.REFRESHING) {
                page.collectAllVisibleItem()
            }
        }
    }
}
