/*
 * On click, reports the refresh event first, then reloads the current page's data.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

internal class RefreshClick(private val page: FenJiaDaDanPage) : (() -> Unit) {
    override fun invoke() {
        page.reportEvent("hq.gegu_xiangqingye.deep_quote_refresh_button_click")
        page.refreshCurrentPageData()
    }
}
