/*
 * Routes refresh state changes to the page's state handler, passing the event so the handler can
 * reach the pager.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.page

import com.tencent.kuikly.core.views.RefreshEvent

internal class YaoWenPageViewRefreshEventConfig(private val page: YaoWenPageView) : Function1<RefreshEvent, Unit> {

    override fun invoke(it: RefreshEvent) {
        it.refreshStateDidChange(YaoWenPageViewRefreshStateHandler(page, it))
    }
}
