/*
 * Saves the latest page list scroll parameters on the page; NewsTabsAttrBlock divides their
 * offsetX by viewWidth to set the tab bar's page offset.
 */
package com.tencent.qqstock.kuikly.pages.news

import com.tencent.kuikly.core.views.ScrollParams
import com.tencent.qqstock.kuikly.feature.news.page.NewsPage

internal class PageListScrollParamsBlock(private val page: NewsPage) : Function1<ScrollParams, Unit> {
    override fun invoke(params: ScrollParams) {
        page.scrollParams = params
    }
}
