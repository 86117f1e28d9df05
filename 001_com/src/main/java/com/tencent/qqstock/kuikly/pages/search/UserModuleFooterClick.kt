/*
 * On the user module's footer click, this moves the search page to the user tab and sends a custom
 * report event with the current query as searchText.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.feature.search.model.SearchTabEnum
import com.tencent.qqstock.kuikly.feature.search.component.whole.WholeUserModuleEvent
import com.tencent.qqstock.kuikly.feature.search.view.CSearchAllView

internal class UserModuleFooterClick(
            private val ctx: CSearchAllView,
            private val event: WholeUserModuleEvent
        ) : (String) -> Unit {
            override fun invoke(it: String) {
                // With a null searchPage the jump is skipped, but the report still runs.
                ctx.attr.searchPage?.jumpToTab(SearchTabEnum.User.tabName)
                (event.pager.acquireModule("KuiklyBridgeReportModule") as TPReportModule).trackCustomEvent(
                    "jichu.sousuoye.zonghetab.view_more_user_click", hashMapOf("searchText" to ctx.preSearchKey)
                )
            }
        }
