/*
 * Copies the page's loading flag and refresh text into the refresh content view, so the header
 * reflects the page's current refresh state.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.page

import com.tencent.qqstock.kuikly.widget.list.TPRefreshContentViewAttr

internal class YaoWenPageViewRefreshContentAttr(
    private val page: YaoWenPageView,
) : Function1<TPRefreshContentViewAttr, Unit> {

    override fun invoke(it: TPRefreshContentViewAttr) {
        it.isLoadingData = page.isLoadingData
        it.refreshText = page.refreshText
    }
}
