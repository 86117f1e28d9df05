/*
 * Copies list scrolling into HsjMainListView state: each scroll updates offset, content height and
 * the counter, and scroll end hides the counter and runs follow-up work after layout.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.views.ListEvent

/**
 * 列表事件
 * */
internal fun HsjMainListView.HsjMainListViewListEvent(): ListEvent.() -> Unit = {
    scroll {
        curListYOffset = it.offsetY
        totalListHeight = it.contentHeight
        // The first visible index is only recomputed when no layout is pending.
        if (!needLayout()) {
            firstVisibleListIndex()
        }
        showCounter = true
    }

    scrollEnd {
        KLog.d("HsjMainList", "HsjMainListScrollEnd")
        runAfterLayout {
            firstVisibleListIndex()
            onScrollEnd()
        }
        showCounter = false
        scrollEnd = it
    }
}
