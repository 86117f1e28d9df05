/*
 * Registers scroll and scroll-end handlers on a list, both bound to the search view.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.views.ListEvent

// 页面滚动
internal fun ListEvent.eventsList(ctx: CSearchAllView) {
    scroll(CSearchAllViewListScrollHandler(ctx))
    scrollEnd(CSearchAllViewListScrollEndHandler(ctx))
}
