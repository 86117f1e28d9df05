/*
 * Subscribes HotPostScrollParamsHandler to the page list's scroll event, so
 * composeView.scrollParams follows each scroll.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.PageListEvent

internal class HotPostPageListScroll(private val composeView: HotPostComposeView) : (PageListEvent) -> Unit {
    override fun invoke(pageList: PageListEvent) {
        pageList.scroll(HotPostScrollParamsHandler(composeView))
    }
}
