/*
 * When a scroll ends without dragging, the page has isHKLv2 set and it has more rows than
 * maxPageCount, requests the visible rows plus 30 before and after.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.views.ScrollParams
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class ScrollEndHandler(
    private val ctx: CStockDetailHKZSStockListDetailPage
) : (ScrollParams) -> Unit {
    override fun invoke(scrollParams: ScrollParams) {
        // 只处理滚动结束的场景
        if (!ctx.isHKLv2 || scrollParams.isDragging) {
            return
        }
        if (ctx.totalNum > ctx.maxPageCount) {
            val scaledSpan = ctx.scaleLimitedGear5(50f)
            // For example, a span of 50, offset 3000 and height 800 give start 30, count 16, end
            // 76, and 46 rows requested.
            val startIdx = ((scrollParams.offsetY / scaledSpan).toInt() - 30).coerceAtLeast(0)
            val currCount = (ctx.pagerData.pageViewHeight / scaledSpan).toInt()
            val endIdx = startIdx + currCount + 30
            ctx.loadDataFromServer(ctx.stockCode, ctx.requestTag, ctx.sortType, startIdx, endIdx - startIdx)
            ctx.startIndex = startIdx
            ctx.endIndex = endIdx
        }
    }
}
