/*
 * Handles a footer click from the XuanGu module view's events: it switches the search page to the
 * XuanGu tab, then reports a custom event with the query text.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.feature.search.component.whole.WholeXuanGuModuleViewEvent
import com.tencent.qqstock.kuikly.feature.search.model.SearchTabEnum
import com.tencent.qqstock.kuikly.feature.search.view.CSearchAllView

internal class XuanGuModuleFooterClick(
            private val ctx: CSearchAllView,
            private val event: WholeXuanGuModuleViewEvent
        ) : (String) -> Unit {
            override fun invoke(it: String) {
                // The safe call skips the jump when no search page is attached; the report cast
                // below is unchecked.
                ctx.attr.searchPage?.jumpToTab(SearchTabEnum.XuanGu.tabName)
                (event.pager.acquireModule("KuiklyBridgeReportModule") as TPReportModule).trackCustomEvent(
                    "jichu.sousuoye.zonghetab.view_more_xuangu_click", hashMapOf("searchText" to ctx.preSearchKey)
                )
            }
        }
