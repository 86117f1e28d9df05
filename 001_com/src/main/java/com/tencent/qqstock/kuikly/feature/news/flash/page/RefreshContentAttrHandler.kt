/*
 * Copies the page's loading flag and refresh text onto the refresh header content, which
 * RefreshStateHandler and RefreshCompleteHandler keep current.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.page

import com.tencent.qqstock.kuikly.widget.list.TPRefreshContentViewAttr

internal class RefreshContentAttrHandler(
    private val page: KuaiXunPageView
) : Function1<TPRefreshContentViewAttr, Unit> {
    override fun invoke(attr: TPRefreshContentViewAttr) {
        attr.isLoadingData = page.isLoadingData
        attr.refreshText = page.refreshText
    }
}
