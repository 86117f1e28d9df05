/*
 * Builds the refresh header content view by applying RefreshContentAttrHandler, which reads the
 * loading state and text from the page.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.page

import com.tencent.qqstock.kuikly.widget.list.TPRefreshContentView

internal class RefreshContentHandler(
    private val page: KuaiXunPageView
) : Function1<TPRefreshContentView, Unit> {
    override fun invoke(view: TPRefreshContentView) {
        view.attr(RefreshContentAttrHandler(page))
    }
}
