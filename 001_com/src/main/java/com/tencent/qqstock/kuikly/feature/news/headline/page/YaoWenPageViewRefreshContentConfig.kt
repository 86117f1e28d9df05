/*
 * Applies the page-driven attributes to the custom refresh content view inside the pull-to-refresh
 * header.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.page

import com.tencent.qqstock.kuikly.widget.list.TPRefreshContentView

internal class YaoWenPageViewRefreshContentConfig(
    private val page: YaoWenPageView,
) : Function1<TPRefreshContentView, Unit> {

    override fun invoke(it: TPRefreshContentView) {
        it.attr(YaoWenPageViewRefreshContentAttr(page))
    }
}
