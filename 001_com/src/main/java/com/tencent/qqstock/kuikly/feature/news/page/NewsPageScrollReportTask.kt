/*
 * Sends a custom scroll report for the current tab, but only when that tab's id has an entry in
 * the tab config map.
 */
package com.tencent.qqstock.kuikly.feature.news.page

import com.tencent.kuikly.core.views.TabsEvent
import com.tencent.qqstock.kuikly.module.TPReportModule

internal class NewsPageScrollReportTask(private val ctx: NewsPage, private val event: TabsEvent) : () -> Unit {
    override fun invoke() {
        ctx.tabConfigMap[ctx.currentTabId]?.apply {
            // The code embeds the config entry; for example, an entry of yaowen gives
            // news.newstab.yaowen_scroll.
            val code = "news.newstab.${ctx.tabConfigMap[ctx.currentTabId]}_scroll"
            (event.pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")).trackCustomEvent(code)
        }
    }
}
