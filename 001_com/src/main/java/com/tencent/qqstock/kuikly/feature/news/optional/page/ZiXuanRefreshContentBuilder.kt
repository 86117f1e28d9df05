package com.tencent.qqstock.kuikly.feature.news.optional.page

import com.tencent.qqstock.kuikly.widget.list.TPRefreshContentView

/**
 * Builds the header content with attributes read from the page.
 */
internal class ZiXuanRefreshContentBuilder(private val page: ZiXuanPageView) : (TPRefreshContentView) -> Unit {
    override fun invoke(content: TPRefreshContentView) {
        content.attr(ZiXuanRefreshContentAttr(page))
    }
}
