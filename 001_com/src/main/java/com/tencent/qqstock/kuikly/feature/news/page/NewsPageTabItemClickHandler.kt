/*
 * Handles a tap on the tab at a fixed index. It records the index as the current slide and tab id,
 * moves the pager to that page, and sends click metrics only when the tapped index differs from
 * lastSlideNum.
 */
package com.tencent.qqstock.kuikly.feature.news.page

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.views.TabItemEvent
import com.tencent.qqstock.kuikly.module.TPReportModule

internal class NewsPageTabItemClickHandler(private val ctx: NewsPage,
                                  private val index: Int,
                                  private val event: TabItemEvent) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        ctx.currentSlideNum = index
        // The tab id is updated only while the index is within the list; otherwise the previous id
        // stays.
        if (ctx.currentSlideNum < ctx.selectedNavList.size)
            ctx.currentTabId = ctx.selectedNavList[ctx.currentSlideNum].id
        ctx.pageListRef?.view?.scrollToPageIndex(index, false)
        if (ctx.lastSlideNum != index) {  // 同一个tab仅report一次点击事件
            // The yaowen tab also sends a code built from its config entry,
            // news.newstab.yaowen_click.
            if (ctx.tabConfigMap[ctx.currentTabId].equals("yaowen")) {
                val typeCode = "news.newstab.${ctx.tabConfigMap[ctx.currentTabId]}_click"
                (event.pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")).trackCustomEvent(typeCode) // 业务指标
            }
            // This read has no size check, so the index must be within selectedNavList here; an
            // empty reportid sends nothing.
            val code = ctx.selectedNavList[ctx.currentSlideNum].reportid
            if (code.isNotEmpty()) {
                (event.pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")).trackCustomEvent(code) // 业务指标
            }
        }
    }
}
