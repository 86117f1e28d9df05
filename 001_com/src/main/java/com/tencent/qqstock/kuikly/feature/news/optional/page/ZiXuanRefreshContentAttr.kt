package com.tencent.qqstock.kuikly.feature.news.optional.page

import com.tencent.qqstock.kuikly.widget.list.TPRefreshContentViewAttr

/**
 * Copies the loading flag and text from the page into the header content each time the attribute
 * block runs.
 */
internal class ZiXuanRefreshContentAttr(private val page: ZiXuanPageView) : (TPRefreshContentViewAttr) -> Unit {
    override fun invoke(attr: TPRefreshContentViewAttr) {
        attr.isLoadingData = page.isLoadingData
        attr.refreshText = page.refreshText
    }
}
