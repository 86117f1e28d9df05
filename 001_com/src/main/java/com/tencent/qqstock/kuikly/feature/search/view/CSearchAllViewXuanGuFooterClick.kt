/*
 * Handles the XuanGu footer click: if the search view has a search page, it switches to the XuanGu
 * tab, then tracks a view-more click through the report module with the current search key.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.qqstock.kuikly.feature.search.component.whole.WholeXuanGuModuleViewEvent
import com.tencent.qqstock.kuikly.feature.search.model.SearchTabEnum
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage
import com.tencent.qqstock.kuikly.module.TPReportModule

internal class CSearchAllViewXuanGuFooterClick(
    private val ctx: CSearchAllView,
    private val event: WholeXuanGuModuleViewEvent,
) : (String) -> Unit {
    /**
     * The string passed by the footer is unused.
     */
    override fun invoke(it: String) {
        val searchPage: CSearchPage? = ctx.attr.searchPage
        searchPage?.jumpToTab(SearchTabEnum.XuanGu.tabName)
        event.pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
            .trackCustomEvent(
                "jichu.sousuoye.zonghetab.view_more_xuangu_click",
                hashMapOf("searchText" to ctx.preSearchKey),
            )
    }
}
